package ub.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbRuntime;
import ub.account.UbAccount;

class UbProxyWindowTest
{
	@Test
	void accountProxyElseDefaultElseNone() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		String saved = runtime.text("proxy", "");
		try
		{
			runtime.setText("proxy", "127.0.0.1:9050");
			UbAccount a = new UbAccount();
			a.setProxy(" 10.1.2.3:1080 ");
			assertEquals("10.1.2.3:1080", UbProxyWindow.apply(runtime, a));
			assertEquals("10.1.2.3", System.getProperty("socksProxyHost"));
			assertEquals("1080", System.getProperty("socksProxyPort"));
			a.setProxy("");
			assertEquals("127.0.0.1:9050", UbProxyWindow.apply(runtime, a));
			assertEquals("9050", System.getProperty("socksProxyPort"));
			runtime.setText("proxy", "");
			assertEquals("", UbProxyWindow.apply(runtime, null));
			assertNull(System.getProperty("socksProxyHost"));
			assertNull(System.getProperty("socksProxyPort"));
		}
		finally
		{
			runtime.setText("proxy", saved);
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
		}
	}
}
