/*
 * Checks that GtPublic takes its paths and manifest meta-data from the first context passed to
 * init, ignores later init calls, and uses the internal files path when the external files dir is
 * null.
 */
package net.synorex.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GtPublicTest {
	private final Application app=RuntimeEnvironment.getApplication();

	@Test
	public void pathsAndMetaDataComeFromTheFirstInit(){
		Bundle metaData=new Bundle();
		metaData.putString("engine.channel", "store");
		metaData.putInt("engine.build", 7);
		// The meta-data is put into the shadow package info before init, so init can read it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData=metaData;

		GtPublic pub=new GtPublic();
		// Before init the paths are empty strings, not null.
		assertEquals("", pub.getPathFiles());
		pub.init(app);
		assertEquals(app.getFilesDir().getAbsolutePath(), pub.getPathFiles());
		assertEquals(app.getExternalFilesDir(null).getAbsolutePath(), pub.getPathExternalFiles());
		assertEquals(app.getPackageResourcePath(), pub.getPathApk());
		assertEquals(app.getApplicationInfo().nativeLibraryDir, pub.getNativeLibDir());
		assertEquals("store", pub.getMetaData("engine.channel"));
		// Integer meta-data comes back as its string form.
		assertEquals("7", pub.getMetaData("engine.build"));
		assertEquals("", pub.getMetaData("engine.missing"));

		// This wrapper reports a different files dir, but the assertions below show that the
		// second init changes nothing.
		pub.init(new ContextWrapper(app) {
			@Override
			public File getFilesDir() {
				return new File("/elsewhere");
			}
		});
		assertSame(app, pub.getContext());
		assertEquals(app.getFilesDir().getAbsolutePath(), pub.getPathFiles());
	}

	@Test
	public void externalPathFallsBackToInternalFiles(){
		GtPublic pub=new GtPublic();
		pub.init(new ContextWrapper(app) {
			@Override
			public File getExternalFilesDir(String type) {
				return null;
			}
		});
		assertEquals(app.getFilesDir().getAbsolutePath(), pub.getPathExternalFiles());
		// No meta-data is set up in this test, so the key reads as "".
		assertEquals("", pub.getMetaData("engine.channel"));
	}
}
