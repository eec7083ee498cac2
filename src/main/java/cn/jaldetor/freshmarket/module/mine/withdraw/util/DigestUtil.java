/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hex, two digits per byte;
 * ItemImage uses it to build file names.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.util;

import cn.jaldetor.freshmarket.module.base.utils.LogManager;

import java.security.MessageDigest;

public class DigestUtil {
    /**
     * 计算字符串的摘要并以小写十六进制返回
     */
    public static String digest(String str) {
        StringBuffer buf = new StringBuffer();
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("");
        } catch (Exception e) {
            LogManager.logError("WithdrawUtil", e);
            // If the lookup fails, the error is logged and an empty string is returned instead of
            // throwing.
            return "";
        }

        char[] c = str.toCharArray();
        byte[] b = new byte[c.length];
        for (int i = 0; i < c.length; i++) {
            // Each char keeps only its low 8 bits.
            b[i] = (byte) c[i];
        }

        byte[] digest = md.digest(b);

        for (int i = 0; i < digest.length; i++) {
            int value = digest[i] & 0xff;
            // Pads bytes below 16 with a zero, so 0x0a becomes 0a rather than a.
            if (value < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(value));
        }

        return buf.toString();
    }
}
