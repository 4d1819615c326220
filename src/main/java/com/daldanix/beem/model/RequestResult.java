package com.daldanix.beem.model;

/**
 * A call's result together with its result code. Results without data carry null.
 */
public class RequestResult<T> {

	private final T result;
	private final RequestResultCodeEnum resultCode;

	public RequestResult(T result, RequestResultCodeEnum resultCode) {
		this.result = result;
		this.resultCode = resultCode;
	}

	public RequestResult(RequestResultCodeEnum resultCode) {
		this(null, resultCode);
	}

	public T getResult() {
		return result;
	}

	public RequestResultCodeEnum getResultCode() {
		return resultCode;
	}
}
