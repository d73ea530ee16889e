/*
 * Adds nothing to CloudBusinessResult; it only gives register replies a type of their own.
 */
package com.jaltatia.cloud.bean.account.result;

import com.jaltatia.cloud.bean.common.CloudBusinessResult;

public class RegisterV2Result extends CloudBusinessResult {
    public RegisterV2Result() {
        super();
    }
}
