/*
 * Declares the game-facing SDK contract: lifecycle hooks, login and registration, payments,
 * sharing, real-name checks and configuration lookups. It also fixes string constants for callback
 * names and status values. Implementations such as ACommonSDKPlatform supply the behavior; the
 * interface holds no state beyond these compile-time constants.
 */
package com.calrevia.itf;

import android.content.Intent;
import android.content.res.Configuration;

public interface ICommonSDKPlatform {
    /// @brief 加载SDK需要的参数
    public static final String BooleanValue_TRUE = "true";
    public static final String BooleanValue_FALSE = "false";

    /// @brief 登陆返回
    public static final String LoginCallBack = "LoginCallBack";
    /// @brief 注册返回
    public static final String RegisterCallBack = "RegisterCallBack";
    /// @brief 注销返回
    public static final String LogoutCallBack = "LogoutCallBack";

    /// @brief 支付返回
    public static final String PayCallBack = "PayCallBack";

    /// @brief 实名制认证
    public static final String RealUserRegisterCallBack = "RealUserRegisterCallBack";

    /**
     * Status strings for real-name registration results. Their values are lowercase with
     * underscores and differ from the constant names; for example, REAL_IS_ADULT is "is_adult".
     */
    public static final String REAL_NOT_REGISTER = "not_register";
    public static final String REAL_REGISTER_OVER = "register_over";
    public static final String REAL_IS_ADULT = "is_adult";
    public static final String REAL_NOT_ADULT = "not_adult";

    ///@brief 检查更新返回passupdate
    public static final String VerifyingUpdatePassCallBack = "VerifyingUpdatePassCallBack";

    /**
     * Unlike most callback constants here, the value does not match the name: QueryAwardsCallBack
     * is "OnQueryAwards" and DrawAwardsCallBack is "OnDrawAwards". Any code that matches on the
     * text must use these values.
     */
    public static final String QueryAwardsCallBack = "OnQueryAwards";

    public static final String DrawAwardsCallBack = "OnDrawAwards";

    /// @brief 分享结果返回
    public static final String ShareContentCallBack = "ShareContentCallBack";

    /// @brief SDK关闭完成回调
    public static final String SDKQuitCallBack = "SDKQuitCallBack";

    public static final String UserViewClosedCallBack = "UserViewClosedCallBack";

    /**
     * Twelve parameters in a fixed order. Marking gameName and gameVersion final on an interface
     * method does not bind implementations, which may declare them without final.
     */
    public void Init(int gameID, final String gameName, boolean isGameSandBox, boolean isLoggerDebug, boolean debugCrash, int orientation, String channelNetwork, final String gameVersion, boolean isRecharge, boolean isRealUser, boolean isUpdate,boolean isLogout );
    public void Resume();
    public void Start();
    public void Restart();
    public void NewIntent( Intent intent );
    public void Pause();
    public void Stop();
    public void Release();
    public void SetDeviceOrientation( int orientation );
    public void OnDeviceOrientationChanged(final Configuration newConfig);
    public void SetDefaultRechargeAmount( final int amount );
    public boolean IsUserLogin();
    public void FastLogin();
    public void Login( String username, String pwd, String extra );
    public void Login( int type );
    public void Register( String username, String pwd, String extra );
    public void Logout();
    public void DebugLog( String type, String log );
    public void ShowUserCentered();
    public void ShowMessageBox( String title, String message );
    public void RechargeCost( int amount );
    public void SetCloseRechargeAlertMessage( String msg );
    public void PayGoods( int Id, String name, String desc, String cpextra, int price );
    /**
     * ACommonSDKPlatform answers true for every pair.
     */
    public boolean CheckStatus( String key, String value );
    public void SetLogEnable( boolean isLog );
    public void QueryAwards();
    public void DrawAwards( String prodNo );
    public void CheckUpdate();
    public void Quit();
    public void ShowFloatToolkit( boolean show, double x, double y );
    public void SetRechargeEnable( boolean bEnable );
    public void Share( final String title, final String description, final String filename, final String imagebytes );
    public void ActivityResult( int requestCode, int resultCode, Intent data );
    public void RequestRealUserRegister( final String userID, final boolean integrationVerification );
    /**
     * In ACommonSDKPlatform an unknown key returns defaultValue.
     */
    public String GetSDKConfig(final String key, final String defaultValue);
    /**
     * In ACommonSDKPlatform, key "open_url" with a JSON param holding a "url" string opens that
     * address in a dialog; other keys do nothing.
     */
    public void SendGameExtData(final String key, final String param);
}
