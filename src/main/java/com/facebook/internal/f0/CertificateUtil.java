/*
 * Builds a text fingerprint of the running app's signing certificates by asking the PackageManager
 * for the package's signatures and SHA1-hashing each one. Each hash is Base64-encoded, and the
 * results are joined with colons. An empty string is returned when the package can't be found or
 * SHA1 is unavailable.
 */
package com.facebook.internal.f0;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;

/**
 * 包名: com.facebook.internal.f0
 */
public final class CertificateUtil {
    public static final String getCertificateHash(Context ctx) {
        // ctx must be non-null; Kotlin's intrinsic throws before any PackageManager call is made.
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            // 使用GET_SIGNATURES标志获取PackageInfo对象
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // 获取签名数组
            Signature[] signatures = packageInfo.signatures;
            // 创建StringBuilder对象
            StringBuilder sb = new StringBuilder();
            // 创建SHA1摘要对象
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            // 遍历签名数组
            for (Signature signature : signatures) {
                // 更新MessageDigest对象sha1
                sha1.update(signature.toByteArray());
                // 获取SHA1哈希码
                String signatureString = Base64.encodeToString(sha1.digest(), Base64.DEFAULT);
                // 将签名字符串添加到StringBuilder对象中
                sb.append(signatureString).append(":");
            }
            // 删除StringBuilder对象中的最后一个冒号
            if (sb.length() > 0) {
                // Drops the trailing separator: two signatures give "h1:h2:" before this and
                // "h1:h2" after, while no signatures leave the builder empty and nothing is cut.
                sb.setLength(sb.length() - 1);
            }
            // 返回SHA1哈希码字符串
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // 如果发生PackageManager.NameNotFoundException异常，则返回空字符串
        } catch (NoSuchAlgorithmException e) {
            // 如果发生NoSuchAlgorithmException异常，则返回空字符串
        }
        // Both caught exceptions fall through to here, so the caller can't tell "no signatures"
        // from a failed lookup; all three cases give "".
        return "";
    }
}
