package com.galravo.cm.Protocol;

/**
 * Progress and result of a server transaction (EulaResponse). Screens name these steps in
 * different words, so each step has several names and a transaction calls all of them in this
 * order; an implementation overrides the names it uses. All calls come on the thread that
 * delivers the result: the main thread for send(true)/execute(true), the caller's otherwise.
 * <ol>
 * <li>started: onRequestStarted, showProgress, showProgressDialog, onLoadingStarted</li>
 * <li>a reply: onResponse, onSuccess; for a EULA submission also onSubmitSucceeded and
 * onEulaSubmitted, or, when the server did not record the acceptance, onSubmitFailed() and
 * onEulaSubmitFailed()</li>
 * <li>an error body or a failure: onError; for a EULA submission also onSubmitFailed(error, ex)</li>
 * <li>finished: onRequestFinished, hideProgress</li>
 * </ol>
 */
public interface ProtocolCallback {
	default void onRequestStarted() {}
	default void showProgress() {}
	default void showProgressDialog() {}
	default void onLoadingStarted() {}

	default void onResponse(EulaResponse response) {}
	default void onSuccess(EulaResponse response) {}
	default void onSubmitSucceeded(EulaResponse response) {}
	default void onEulaSubmitted(EulaResponse response) {}
	default void onSubmitFailed() {}
	default void onEulaSubmitFailed() {}

	/**
	 * error is the server's error body, or an UNKNOWN_ERROR_CODE error when the exchange itself
	 * failed; ex is that failure, null for an error body.
	 */
	default void onError(ResponseError error, Exception ex) {}
	default void onSubmitFailed(ResponseError error, Exception ex) {}

	default void onRequestFinished() {}
	default void hideProgress() {}
}
