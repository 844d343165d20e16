package ub.login;

import java.nio.ByteBuffer;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** RFC 6238 authenticator codes (HMAC-SHA1, 30 s steps, 6 digits) from a Base32 secret. */
public final class UbTotp
{
	private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	private UbTotp()
	{
	}

	/** The code for now; spaces and lower case in the secret are fine. "" when the secret is not Base32. */
	public static String code(String secret)
	{
		return code(secret, System.currentTimeMillis());
	}

	static String code(String secret, long millis)
	{
		String s = secret == null ? "" : secret.replace(" ", "").replaceAll("=+$", "").toUpperCase(Locale.ROOT);
		if (s.isEmpty())
		{
			return "";
		}
		byte[] key = new byte[s.length() * 5 / 8];
		int bits = 0;
		int buf = 0;
		int n = 0;
		for (char c : s.toCharArray())
		{
			int v = BASE32.indexOf(c);
			if (v < 0)
			{
				return "";
			}
			buf = buf << 5 | v;
			bits += 5;
			if (bits >= 8)
			{
				bits -= 8;
				key[n++] = (byte) (buf >> bits);
			}
		}
		if (n == 0)
		{
			return "";
		}
		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / 30000).array());
			int off = h[h.length - 1] & 0xf;
			int bin = (h[off] & 0x7f) << 24 | (h[off + 1] & 0xff) << 16 | (h[off + 2] & 0xff) << 8 | h[off + 3] & 0xff;
			return String.format("%06d", bin % 1000000);
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
