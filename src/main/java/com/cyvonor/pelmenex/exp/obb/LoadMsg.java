package com.cyvonor.pelmenex.exp.obb;

/**
 * A downloader state change for LoaderActivity: the state and its text.
 */
public class LoadMsg {
	private int state;
	private String msg;

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
