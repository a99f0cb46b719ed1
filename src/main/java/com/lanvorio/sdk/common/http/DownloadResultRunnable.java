package com.lanvorio.sdk.common.http;

import java.io.File;

/** Hands a finished download to its listener on the handler's thread. */
final class DownloadResultRunnable implements Runnable {
	private final IThirdHttpListener listener;
	private final File file;

	DownloadResultRunnable(ThirdHttpManager manager, IThirdHttpListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}

	@Override
	public void run() {
		listener.onResponse(file);
	}
}
