package zty.sdk.listener;

/**
 * 刷新在线时间的Listener
 *
 */
public interface RefreshOnlineTimeLinstener {
	/**
	 * 刷新在线时间
	 * @param serverTime 申请下来的从该用户第一次游戏开始到当前时间已经玩的时间
	 * @param onlineTime 从进游戏开始到当前时间已经玩的时间
	 */
	public void onRefresh(String serverTime, String onlineTime);
}
