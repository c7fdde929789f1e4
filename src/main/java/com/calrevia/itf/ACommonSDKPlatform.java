/*
 * Supplies an ICommonSDKPlatform in which nearly every lifecycle, login, payment and sharing call
 * is empty, IsUserLogin reports false and CheckStatus reports true. Only two calls do work.
 * SendGameExtData shows a WebDialog on the current Unity activity for the "open_url" key, and
 * GetSDKConfig returns the shared static batteryLevel string. Nothing here keeps per-instance
 * state, so the order in which these methods are called has no effect.
 */
package com.calrevia.itf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.unity3d.player.UnityPlayer;

import net.synorex.dialog.WebDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ACommonSDKPlatform implements ICommonSDKPlatform {

    /**
     * Package-private, so only code in com.calrevia.itf can construct one. The context argument is
     * ignored and not kept.
     */
    ACommonSDKPlatform(Context context) {

    }

    /// @brief 发送游戏扩展数据
    @Override
    public void SendGameExtData(String key, String jsonExtData  )
    {
        // open url
        if( key.equals("open_url") )
        {
            // Any other key is ignored without notice. The JSON must carry a string "url" field. A
            // malformed document or a missing field throws JSONException, which is printed and
            // swallowed, so no dialog appears.
            try {
                JSONObject jsonObj = new JSONObject(jsonExtData);
                final String url = jsonObj.getString("url");
                // Dialog work is posted to the UI thread because Android views must be created and
                // shown there, and the caller may be on another thread. url is final so the
                // anonymous Runnable can capture it.
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebDialog dialog = new WebDialog(UnityPlayer.currentActivity);
                        dialog.setUrl( url );
                        dialog.show();
                    }
                });
            } catch (JSONException e) {
                // printStackTrace writes to standard error, and the caller gets no sign of the
                // failure.
                e.printStackTrace();
            }
        }
    }

    /// @brief 第一次初始化SDK
    @Override
    public void Init(int gameID, String gameName, boolean isGameSandBox, boolean isLoggerDebug, boolean debugCrash, int orientation, String channelNetwork, String gameVersion, boolean isRecharge, boolean isRealUser, boolean isUpdate, boolean isLogout)
    {

    }

    /// @brief 恢复
    @Override
    public void Resume() {

    }

    /// @brief 启动
    @Override
    public void Start() {

    }

    /// @brief 重启动
    @Override
    public void Restart() {

    }

    /// @brief 收到新的Intent
    @Override
    public void NewIntent(Intent intent) {

    }

    /// @brief 暂停
    @Override
    public void Pause() {

    }

    /// @brief 停止
    @Override
    public void Stop() {

    }


    /// @brief 释放
    @Override
    public void Release() {

    }

    @Override
    public void SetDeviceOrientation(int orientation) {

    }

    @Override
    public void OnDeviceOrientationChanged(Configuration newConfig) {

    }

    @Override
    public void SetDefaultRechargeAmount(int amount) {

    }

    /// @brief 用户是否登录
    @Override
    public boolean IsUserLogin() {
        // Fixed answer: this platform never reports a logged-in user.
        return false;
    }

    /// @brief 快速登陆
    @Override
    public void FastLogin() {

    }

    /// @brief 用户登陆 使用UI登陆
    @Override
    public void Login(String username, String pwd, String extra) {

    }

    /// @brief 用户登陆
    @Override
    public void Login(int type) {

    }

    /// @brief 用户注册
    @Override
    public void Register(String username, String pwd, String extra) {

    }

    /// @brief 用户注销
    @Override
    public void Logout() {

    }

    /// @brief 调试日志
    @Override
    public void DebugLog(String tag, String message) {

    }

    /// @brief 显示SDK内部用户中心
    @Override
    public void ShowUserCentered() {

    }

    /// @brief 显示SDK语言提示框, 在单机游戏使用
    @Override
    public void ShowMessageBox(String title, String message) {

    }

    /// @brief 网游游戏充值, 在这里调用SDK充值, 显示SDK充值界面
    @Override
    public void RechargeCost(int amount) {

    }

    /// @brief 网游是自由充值, 在Alert显示关闭充值界面
    @Override
    public void SetCloseRechargeAlertMessage(String msg) {

    }

    /// @brief 支付物品
    @Override
    public void PayGoods(int productIndex, String name, String desc, String extra, int amount) {

    }

    /// @brief 设备handle是否准备好
    @Override
    public boolean CheckStatus(String status, String message) {
        // Accepts any status pair; the arguments are never inspected.
        return true;
    }

    /// @brief SDK是否记录LOG
    @Override
    public void SetLogEnable(boolean enable) {

    }

    /// @brief 查询分享成功
    @Override
    public void QueryAwards() {

    }

    /// @brief 领取分享成功
    @Override
    public void DrawAwards(String extraArgs) {

    }

    /// @brief SDK检查版本
    @Override
    public void CheckUpdate() {

    }

    /// @brief 关闭游戏
    @Override
    public void Quit() {

    }

    /// @brief 显示关闭最小化漂浮按钮
    @Override
    public void ShowFloatToolkit(boolean isShow, double triggerDistance, double margin) {

    }

    /// @brief 游戏是否显示内部充值
    @Override
    public void SetRechargeEnable(boolean bShow) {

    }

    /// @brief 分享游戏内容 title, description, filename, imagebytes
    @Override
    public void Share(final String title, final String description, final String filename, final String imagebytes) {

    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /// @实名制处理
    @Override
    public void RequestRealUserRegister(final String userID, final boolean integrationVerification) {

    }

    /**
     * Public and static, so one value is shared by all instances and any code may overwrite it.
     * Until then GetSDKConfig("get_battery_level", x) yields "-1" whatever x is.
     */
    public static String batteryLevel = "-1";

    /// @brief 获取SDK配置
    @Override
    public String GetSDKConfig(String key, String defaultValue) {

        // Only "get_battery_level" is recognised; every other key yields defaultValue.
        if( key.equals("get_battery_level") ) {

            return batteryLevel;
        }

        return defaultValue;
    }
}
