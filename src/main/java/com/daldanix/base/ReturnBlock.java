package com.daldanix.base;

import com.daldanix.beem.commons.AppLogger;

/**
 * Callback for an asynchronous call: success with the result, or failure with the error. A
 * failure that is not handled is logged.
 */
public abstract class ReturnBlock {

    public abstract void success(Object result);

    public void failure(Error error) {
        AppLogger.log_e("ReturnBlock", String.valueOf(error));
    }
}
