/*
 * Maps the server's numeric passage type to entry (1) or exit (2).
 */
package com.pelvovo.qrcodesdk.data;

/**
 * 过闸类型，服务器记录中的 Type
 */
public enum AcrossType {
    进站(1),
    出站(2);

    private final int value;

    AcrossType(int value) {
        this.value = value;
    }

    /**
     * @return 对应的类型，未知的值为 null
     */
    public static AcrossType fromInt(int value) {
        // Scans both constants. Any other number, such as 0 or 3, gives null, so callers must
        // check the result.
        for (AcrossType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
