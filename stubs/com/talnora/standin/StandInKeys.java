package com.talnora.standin;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Stand-in key material for the SDK's servers, which this project can't have: the private half of
 * the RSA key pair generated for this project (its public half is in
 * com.talnora.core.cipher.PublicKeyData). Only server stand-ins use it.
 */
public final class StandInKeys {

    /** RSA 2048, PKCS#8 DER in Base64 */
    private static final String PRIVATE_KEY =
            "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCys+1q1gI45Mk8kai+Snv0hxaiKFMgY2FWJvbw3cwJ33t0SbRk4PnQvSLucxBwA3Yr/C9mPoYYwdXN7YiqCY8H0f61hrNjsS6+FkihuwxpqiLC1Ai9FBB7XkOLiEpe/Dmy/s4Jmk+MMKy9j8H/RmpOywd3Tqw/u8EtpKhTxpKYndkUSdMNB6INp37DWDfQnDNMXcl6QPMmw+FNyzMZpVQyjCUQIV22E/v5lfBU5BCmOFN86jzmRWghYL/x9IJ4ZlSkwBwE3ObOUfgD9Z6ctmxj2LyWpI4iY+ixWCvqZjrw7EvNEy4FAqs2DRyaazx97po/0tp0GLhg36CJXTGGPrq7AgMBAAECggEAFM8l7ORp0tU1Z8OwaiRDRei7JnvanjFkYsNbyxWQzm+DMTnp8ztNa9SybiDg/6IvjxSpMldChzx/GKE54k8FpEv8RIggeJHn1wPCRm8BFYbV0GkfcWEWQD9sTyG6Q1BMqb7JIE4jSDhczSAh34eEFpPG1UpIfY1wA9AiN8suQ+4fHzK5ZK1x62K+TttseK9Hm4D6DSqKXRBA08eOxxKHTRw0M5eEoJT55s+dwpvM5gH2CBxB0sYnhCYmg5fX+IwWCxW1TZurV2+IiS3VxiQ9CD5ezHttkWqgB3iGpzZlBW3kSHQdT4GCSvkgiH1h/PoTJ0EW50RBw3MZr+pyyDEmxQKBgQD77RlA5nWAiADEli0oZN/NJJ9WM727S05Z00AFMF8Cg+9wenlj3TJBnSa3VjtiUhOFJQfEeBJSXchYL+r3R/tAIJKGAWZWEBhwUMWbLXfeULbPLm6X9LTXL9e047Glr5Rk4dyfe/xAX8+7rXrwlclof51gmiLZ8VLqnMu6y1hH/wKBgQC1l7SVuf2SqKq/BTVHzoBTnK36TobbWltIpcDzSWNbTg1bPm5r/4FrmqkAdq53n3ljjMJJOzp41FzBqumj3YJsrx/NfJQ0Sf6xWx54iqIx8YpRi1vIOg44mXwZk/7+wr8uNR3XhogxjyBtzY9aCLcttuAMQ59SQqMhiVZIkTStRQKBgBojr8scHnUHp4y+SFE4pkAS3LWFCNq2JZsMYEgpjLImHmH9UzsZaG2GcM31FJRPD9dw0C2Ch+Qj9vWvgyHFRjyRJKLi4ktrwB1nRBmlzhozJcS5fKAns9vgCvGp7nTSkwMkrE+f/bxwNI20olz0LcG5/ApZ8+PJNmFBg6IOF0rhAoGAVXBaW/QVdZJ8O8IEjpN/V1epl9Koqr45otWyEgWehNAVgq++Hnwp9WngSEKO1eOnpooMw43ldgJc3hY/NYU8H0zKRtFtnaiO9/1qOcboh10g+jr6ZRvDoye79wDmAhG5B9GgB87Zd4/i7ya/Ytok7ZJUmhCa/oYx4M6QVTZUtY0CgYBkMZ0gGG62GEsl+2E3isk2yHc4SUjauBWWrX7xgc8K6FYXHS3cxWoFBCFTjJNG2Fbrlw3yGpt7610rJDc9ItgHvc6QDRG429OvVI+ub/Fg1jidrfXZ4n4/zMkwfXitqxTbf5Mfgw/VkMm3XPRI9Uw5BZsPIetw8EA0G8rNSjqHLA==";

    /** PRIVATE_KEY parsed, once */
    private static final PrivateKey KEY = parse();

    private StandInKeys() {
    }

    public static PrivateKey privateKey() {
        return KEY;
    }

    private static PrivateKey parse() {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
