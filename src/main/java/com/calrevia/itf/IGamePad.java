/*
 * Lifecycle calls for a game pad implementation: resume, pause and release.
 */
package com.calrevia.itf;

public interface IGamePad {
	
	public void Resume();
	
	public void Pause();
	
	public void Release();
}
