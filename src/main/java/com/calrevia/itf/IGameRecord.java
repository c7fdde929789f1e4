/*
 * Screen recording for a game: Init takes an app id and key, recording can be started, paused,
 * resumed and stopped, and further calls show the recorder's screens.
 */
package com.calrevia.itf;

public interface IGameRecord {
	
	/// @初始化 游戏录屏
	public void Init( String appId, String appKey );
	
	/// @brief 开始录制视频
	public void StartRecording();
	
	/// @brief 暂停录制视屏
	public void PauseRecording();
	
	/// @brief 继续录制
	public void ResumeRecording();
	
	/// @brief 停止录制
	public void StopRecording();
	
	/// @brief 显示控制条
	public void ShowControlBar( boolean isShow );
	
	/// @brief 显示视频商店
	public void ShowVideoStore();
	
	/// @brief 显示福利中心
	public void ShowWelfareCenter();
	
	/// @brief 显示游戏玩家社区
	public void ShowPlayerClub();
}
