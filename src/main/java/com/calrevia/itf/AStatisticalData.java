/*
 * Implements IStatisticalData as a logging shim. Most tracking calls only write their arguments to
 * the Android debug log, and only while mLogEnable is true, which holds from construction until
 * setLogEnable(false). A few calls also keep values in fields: the game id and secret, the CPA key
 * and price point, and the standalone flag read back by isStandaloneGame. The ByString setters
 * convert text to enum constants and then go through the enum setters, so one such call writes two
 * log lines when logging is on.
 */
package com.calrevia.itf;

import android.content.Context;
import android.util.Log;

public class AStatisticalData implements IStatisticalData {

    public AStatisticalData(Context context) {
        mContext = context;
    }

    /// @brief 统计游戏初始化参数
    @Override
    public void initStatisticalGame(String gameId, String gameSecretKey) {
        // The secret key is left out of the log; only gameId is printed.
        if (mLogEnable) {
            Log.d("CalreViaSDK-initStatistic", "interface Call: initStatisticalGame | arg = "+ gameId);
        }

        // Each call overwrites the previous pair. Nothing is validated, so null or empty values
        // are stored as given.
        statGameId = gameId;
        statGameSecret = gameSecretKey;
    }

    /// @brief Log打印
    @Override
    public void setLogEnable(boolean enable) {
        mLogEnable = enable;
        // Logged at verbose level without checking mLogEnable, so turning logging off still writes
        // this one line.
        Log.v("CalreViaSDK-setLogEnable", String.valueOf(enable));
    }

    /// @brief 游戏回到前台 / 切到后台时调用
    @Override
    public void onGameResume() {

    }

    @Override
    public void onGamePause() {

    }

    //============================================ 账户与应用映射 ============================================

    /**
     * @brief 统计登录账号
     */
    @Override
    public void onLogin(String account_id) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-onLogin", "interface Call: onLogin | arg = " + account_id);
        }
    }

    /**
     * @brief 设置账号对应游戏的区服名称
     */
    @Override
    public void setAccountGameServer(String gameserver) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountGam","interface Call: setAccountGameServer | arg = " + gameserver);
        }
    }

    /**
     * @brief 设置账号类型
     */
    @Override
    public void setAccountType(GameAccountType accountType) {
        if (mLogEnable) {
            // toString is called on accountType here, so a null argument throws
            // NullPointerException while logging is on and passes silently when it is off.
            Log.d("CalreViaSDK-setAccountTyp","interface Call: setAccountType | arg = " +  accountType.toString());
        }
    }

    @Override
    public void setAccountTypeByString(String accountType) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountTyp","interface Call: setAccountTypeByString | arg = " +  accountType);
        }

        // parseAccountType uses Enum.valueOf, which is case-sensitive. "QQ" gives
        // GameAccountType.QQ, while "qq" or an unknown name throws IllegalArgumentException and
        // null throws NullPointerException. By then the log line above has already been written.
        setAccountType(parseAccountType(accountType));
    }

    /**
     * @brief 设置账号的用户名
     */
    @Override
    public void setAccountName(String name) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountNam","interface Call: setAccountName | arg = " +  name);
        }
    }

    /**
     * @brief 设置账号的用户等级
     */
    @Override
    public void setAccountLevel(int level) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountLev","interface Call: setAccountLevel | arg = " + level);
        }
    }

    /**
     * @brief 设置账号的用户性别
     */
    @Override
    public void setAccountGender(GameGender gender) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountGen","interface Call: setAccountGender | arg = " +  gender.toString());
        }
    }

    /**
     * @brief 设置账号的用户性别（通过字符串）
     */
    @Override
    public void setAccountGenderByString( String gender ) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountGen","interface Call: setAccountGenderByString | arg = " +  gender);
        }

        // Same conversion for gender: "MALE" works and "Male" throws. The unknown-gender constant
        // is spelled UNKNOW, so that exact text is required.
        setAccountGender( parseGender(gender) );
    }

    /**
     * @brief 设置账号的用户年龄
     */
    @Override
    public void setAccountAge(int age) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-setAccountAge","interface Call: setAccountAge | arg = " +  age);
        }
    }

    //============================================ 账户事件 ============================================

    /**
     * @brief 统计注册
     */
    @Override
    public void onRegister( String account_id ) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-onRegister", "interface Call: onRegister | arg = " + account_id);
        }
    }

    /**
     * @brief 统计账号赠送的虚拟币数量
     */
    @Override
    public void onAccountCurrencyReward(double value, String reason) {
        if (mLogEnable) {
            // Double.toString always prints a fractional part, so value 10 with reason "quest"
            // logs as "10.0/quest".
            Log.d("CalreViaSDK-onAccountCurr","interface Call: onAccountCurrencyReward | arg = " +  Double.toString(value) +"/"+ reason);
        }
    }

    /**
     * @brief 统计账号购买的物品
     */
    @Override
    public void onAccountPurchase(String item, int number, double price) {
        if (mLogEnable) {
            // Fields are joined with "/": item "sword", number 3 and price 1.5 log as
            // "sword/3/1.5".
            Log.d("CalreViaSDK-onAccountPurc","interface Call: onAccountPurchase | arg = " +  item +"/"+ Integer.toString(number) +"/"+ Double.toString(price));
        }
    }

    /**
     * @brief 统计账号使用得物品
     */
    @Override
    public void onAccountUse(String item, int number) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-onAccountUse","interface Call: onAccountUse | arg = " +  item +"/"+ Integer.toString(number));
        }
    }

    /**
     * @brief 统计账号开始游戏中某个关卡
     */
    @Override
    public void onAccountMissionBegin(String mission) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-onAccountMiss","interface Call: onAccountMisssionBegin | arg = " +  mission);
        }
    }

    /**
     * @brief 统计账号完成了某个关卡
     */
    @Override
    public void onAccountMissionCompleted(String mission) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-onAccountMiss","interface Call: onAccountMissionCompleted | arg = " +  mission);
        }
    }

    /**
     * @brief 统计账号某个关卡失败
     */
    @Override
    public void onAccountMissionFailed(String mission, String reason) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-onAccountMiss","interface Call: onAccountMissionFailed | arg = " +  mission +"/"+ reason);
        }
    }

    @Override
    public void initAccount(String account_id) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-initAccount","interface Call: initAccount | arg = " +  account_id);
        }
    }

    //============================================ 虚拟货币应用层统计对接 ============================================

    /**
     * @brief 统计游戏支付时设置相关的信息
     */
    @Override
    public void accountPay(String account_id, String iap_id, String transication_id, String product_id, double product_count, String product_price_currency, double product_price_total, long productTimeDate, String iap_key, String iap_value, String common_key, String common_value, int iap_type, String content) {
        if (mLogEnable) {
            // All fourteen arguments are joined with "/" in declaration order, and null strings
            // print as "null". For example, product_count 2 prints "2.0", and productTimeDate
            // prints as a plain decimal long.
            Log.d("CalreViaSDK-accountPay","interface Call: accountPay | arg = " +
                    account_id +"/"+
                    iap_id +"/"+
                    transication_id +"/"+
                    product_id +"/"+
                    Double.toString(product_count) +"/"+
                    product_price_currency +"/"+
                    Double.toString(product_price_total) +"/"+
                    Long.toString(productTimeDate) +"/"+
                    iap_key +"/"+
                    iap_value +"/" +
                    common_key +"/"+
                    common_value +"/"+
                    Integer.toString(iap_type) +"/"+
                    content);
        }
    }

    /**
     * Does nothing, not even log, unlike accountPay.
     */
    @Override
    public void onPay(String account_id, String transaction_id, int pay_type, String product_id) {

    }

    //============================================ 应用层CPA对接 ============================================

    /**
     * @brief 应用层CPA初始化参数
     */
    @Override
    public void initAppCPA(String app_key, String price_point) {
        if (mLogEnable) {
            Log.d("CalreViaSDK-initAppCPA","interface Call: initAppCPA | arg = " + app_key + "/" + price_point);
        }
        // app_key goes to appCpaKey and price_point to appCpaValue; a later call replaces both.
        appCpaKey = app_key;
        appCpaValue = price_point;
    }

    /**
     * @brief 是否单机游戏
     */
    @Override
    public void setStandaloneGame(boolean standalone) {
        // Not logged; the value is only read back by isStandaloneGame.
        mStandaloneGame = standalone;
    }

    @Override
    public boolean isStandaloneGame() {
        return mStandaloneGame;
    }

    /**
     * Throws IllegalArgumentException for any string that is not exactly a GameAccountType
     * constant name.
     */
    private GameAccountType parseAccountType( String accountType ){
        return GameAccountType.valueOf(accountType);
    }

    /**
     * Same rule for GameGender: the accepted names are UNKNOW, MALE and FEMALE.
     */
    private GameGender parseGender( String gender ){
        return GameGender.valueOf(gender);
    }

    /**
     * Both CPA fields stay empty until initAppCPA runs.
     */
    private String appCpaValue = "";
    private String appCpaKey = "";

    //外部日志输出开关
    private boolean mLogEnable = true;
    private Context mContext;

    /**
     * Set by initStatisticalGame; empty until it is called.
     */
    private String statGameId = "";
    private String statGameSecret = "";

    //是否统计单机游戏
    private boolean mStandaloneGame = false;

}
