package ub.login;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UbTotpTest
{
	// Base32 of the RFC 6238 SHA-1 seed "12345678901234567890"
	private static final String SEED = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

	@Test
	void rfc6238VectorsAndInvalidSecrets()
	{
		assertEquals("287082", UbTotp.code(SEED, 59_000L));
		assertEquals("081804", UbTotp.code(SEED, 1_111_111_109_000L));
		assertEquals("005924", UbTotp.code(SEED, 1_234_567_890_000L));
		assertEquals("353130", UbTotp.code(SEED.toLowerCase().replaceAll("(.{4})", "$1 "), 20_000_000_000_000L));
		assertEquals("", UbTotp.code("GEZD1NBV"));
		assertEquals("", UbTotp.code(" "));
	}
}
