/*
 * An exception with an int code next to its message: the String-only constructor leaves the code
 * at 0, and the Throwable constructor takes the cause's message, or null when the cause is null.
 */
package com.belvalin.hs.healthcloud.common.exception;

/**
 * An error reply of the server (or a failed call) with its code.
 */
public class ApiException extends Exception {

  private int code;

  public ApiException(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public ApiException(int code, Throwable cause) {
    super(cause == null ? null : cause.getMessage(), cause);
    this.code = code;
  }

  public ApiException(String msg) {
    super(msg);
  }

  public int getCode() {
    return code;
  }
}
