package com.calrevia.itf;

/**
 * The ByString setters take enum constant names, not display text.
 */
public interface IStatisticalData {
	
	/// @性别
	public enum GameGender {
		/**
		 * Spelled "UNKNOW". setAccountGenderByString accepts only this exact spelling.
		 */
		UNKNOW,		/// @brief 性别未知
		MALE,		/// @brief 男性
		FEMALE		/// @brief 女性
	}
	
	/// @账号类型
	public enum GameAccountType {
		/**
		 * setAccountTypeByString must receive one of these names exactly, including case, e.g.
		 * "SINA_WEIBO".
		 */
		ANONYMOUS,	/// @brief 匿名账号
		REGISTERED, /// @brief 普通账号
		SINA_WEIBO, /// @brief 新浪微博
		QQ_WEIBO, 	/// @brief QQ微博
		QQ, 		/// @brief QQ
		ND91, 		/// @brief 91
		TYPE1, 		/// @brief 预留1
		TYPE2, 		/// @brief 预留2
		TYPE3, 		/// @brief 预留3
		TYPE4, 		/// @brief 预留4
		TYPE5, 		/// @brief 预留5
		TYPE6, 		/// @brief 预留6
		TYPE7, 		/// @brief 预留7
		TYPE8, 		/// @brief 预留8
		TYPE9, 		/// @brief 预留9
		TYPE10 		/// @brief 预留10
	}
	
	
	/// @brief 统计游戏初始化参数
	public void initStatisticalGame( String game_id, String game_key );
	
	/// @brief Log打印
	public void setLogEnable( boolean enable );
	
	/// @brief 游戏回到前台 / 切到后台时调用
	public void onGameResume();
	public void onGamePause();
	
	//============================================ 账户与应用映射 ============================================
	
	/**
	 * @brief 统计登录账号
	 */
	public void onLogin( String account_id );
	
	/**
	 * @brief 设置账号对应游戏的区服名称
	 */
	public void setAccountGameServer( String serverName );
	
	/**
	 * @brief 设置账号类型
	 */
	public void setAccountType( GameAccountType accountType );
	
	/**
	 * Takes a GameAccountType constant name, e.g. "REGISTERED". AStatisticalData throws on any
	 * other.
	 */
	public void setAccountTypeByString( String accountType );
	
	/**
	 * @brief 设置账号的用户名
	 */
	public void setAccountName( String name );
	
	/**
	 * @brief 设置账号的用户等级
	 */
	public void setAccountLevel( int level );
	
	/**
	 * @brief 设置账号的用户性别
	 */
	public void setAccountGender( GameGender gender );
	
	/**
	 * @brief 设置账号的用户性别（通过字符串）
	 */
	public void setAccountGenderByString( String gender );
	
	/**
	 * @brief 设置账号的用户年龄
	 */
	public void setAccountAge( int age );
	
	//============================================ 账户事件 ============================================
	
	/**
	 * @brief 统计注册
	 */
	public void onRegister( String account_id );
	
	/**
	 * @brief 统计账号赠送的虚拟币数量
	 */
	public void onAccountCurrencyReward( double value, String reason );
	
	/**
	 * @brief 统计账号购买的物品
	 */
	public void onAccountPurchase( String item, int number, double price );
	
	/**
	 * @brief 统计账号使用得物品
	 */
	public void onAccountUse( String item, int number );
	
	/**
	 * @brief 统计账号开始游戏中某个关卡
	 */
	public void onAccountMissionBegin( String mission );
	
	/**
	 * @brief 统计账号完成了某个关卡
	 */
	public void onAccountMissionCompleted( String mission );
	
	/**
	 * @brief 统计账号某个关卡失败
	 */
	public void onAccountMissionFailed( String mission, String reason );
	
	/**
	 * AStatisticalData only logs this call.
	 */
	public void initAccount( String account_id );
	
	//============================================ 虚拟货币应用层统计对接 ============================================
	
	/**
	 * @brief 统计游戏支付时设置相关的信息
	 */
	public void accountPay( String account_id, String iap_id, String transication_id, String product_id, double product_count, String product_price_currency, double product_price_total, long productTimeDate, String iap_key, String iap_value, String common_key, String common_value, int iap_type, String content );
	
	/**
	 * AStatisticalData leaves this empty, unlike accountPay, which logs.
	 */
	public void onPay( String account_id, String transaction_id, int pay_type, String product_id );
	
	//============================================ 应用层CPA对接 ============================================
	
	/**
	 * @brief 应用层CPA初始化参数
	 */
	public void initAppCPA( String app_key, String app_secretkey );
	
	/**
	 * @brief 是否单机游戏
	 */
	public void setStandaloneGame( boolean standalone );
	
	/**
	 * Returns the value last passed to setStandaloneGame. AStatisticalData starts with false.
	 */
	public boolean isStandaloneGame();
}
