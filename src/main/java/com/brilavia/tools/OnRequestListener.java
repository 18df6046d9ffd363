package com.brilavia.tools;

/**
 * Receives a response's header and body together, each as a string array.
 */
public interface OnRequestListener {
	/**
	 * @param header
	 *            响应报文头
	 * @param msg
	 *            响应报文体
	 */
	public void onFinish(String[] header, String[] msg);
}
