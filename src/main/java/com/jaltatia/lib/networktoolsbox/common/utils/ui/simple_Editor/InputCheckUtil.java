/*
 * Checks text typed into an editor. The only check here is checkNumberInRange, which sorts a
 * string into empty, not a number, outside an inclusive range, or accepted, and reports the result
 * as a CheckResultType value.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.simple_Editor;

/**
 * 输入检测工具
 *
 */
public class InputCheckUtil {

    /**
     * These are the result codes shared by input checks. This class only ever returns INPUT_OK,
     * INPUT_EMPTY, INPUT_OUT_OF_RANGE and INPUT_NOT_NUMBER.
     */
    public enum CheckResultType {
        INPUT_OK,
        INPUT_EMPTY,
        INPUT_TOO_SHORT,
        INPUT_LONGER_THAN31,
        INPUT_LONGER_THAN32,
        INPUT_LONGER_THAN64,
        INPUT_LONGER_THAN128,
        INPUT_EXCEED_RANGE_8_63,
        INPUT_OUT_OF_RANGE,
        INPUT_NOT_NUMBER,
        INPUT_NOT_IP,
        INPUT_NOT_HOSTNAME,
        INPUT_NOT_PORT,
        INPUT_NOT_LEGAL_MASK,
        INPUT_NOT_ALL_ASCII,
        INPUT_VALUE_RESERVED,
        INPUT_INVALID_CHARACTER,
        INPUT_EMAIL_WRONG_FORMAT,
        INPUT_ALL_BLANK,
        INPUT_NOT_CONFIRMED,
        INPUT_HEAD_TAIL_NO_BLANK
    }
    /**
     * 判断输入框的内容是否在[min,max]范围内
     *
     * @return 若为空，返回CheckResultType.INPUT_EMPTY；
     *      若在范围内，返回CheckResultType.INPUT_OK；
     *      若不在范围内，返回CheckResultType.INPUT_OUT_OF_RANGE；
     *      若输入不是数字，返回CheckResultType.INPUT_NOT_NUMBER；
     */
    public static CheckResultType checkNumberInRange(String input, int min, int max) {
        if (input == null || input.isEmpty()) {
            return CheckResultType.INPUT_EMPTY;
        }
        int result = -1;
        try {
            // parseInt takes an optional sign but rejects spaces, decimals and values beyond int
            // range, so " 5", "5.0" and "3000000000" all give INPUT_NOT_NUMBER.
            result = Integer.parseInt(input);
            // Both bounds are inclusive: with min 1 and max 10, "10" is OK and "11" is out of
            // range.
            if (result < min || result > max) {
                return CheckResultType.INPUT_OUT_OF_RANGE;
            }
        } catch (NumberFormatException e) {
            return CheckResultType.INPUT_NOT_NUMBER;
        }
        return CheckResultType.INPUT_OK;
    }
}
