/*
 * IOException for failed HTTP requests, built from a message, a status code or both, with a null
 * cause in every case.
 */
package glide.options;

import java.io.IOException;

public final class HttpException extends IOException {

	private static final long serialVersionUID = 1L;

	// 错误文本
	public HttpException(String message) {
	    super(message, null);
	}

	// 状态码
	public HttpException(int statusCode) {
	    // The code is placed in the message; for example, 404 gives "Http request failed with
	    // status code: 404".
	    super("Http request failed with status code: " + statusCode, null);
	}

	// 错误文本、状态码
	public HttpException(String message, int statusCode) {
	   super(message, null);
	}
}
