package ub.breaks;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.function.LongSupplier;

import javax.inject.Inject;
import javax.inject.Singleton;

import ub.UbRuntime;
import ub.api.Login;
import ub.log.UbLog;
import ub.script.UbScriptState;

/**
 * Takes the breaks set in the Break Manager: after every N minutes a script has run it logs out and
 * holds the login for M minutes, then lets the auto-login reconnect.
 */
@Singleton
public class UbBreakScheduler
{
	static final String ENABLED = "breaksEnabled";
	static final String EVERY = "breakEvery";
	static final String LENGTH = "breakLength";

	private static volatile String state = "Breaks off";

	/** The time source; tests replace it. */
	volatile LongSupplier clock = System::currentTimeMillis;
	private final UbRuntime runtime;
	private long last;
	private long worked;
	private long until;

	@Inject
	public UbBreakScheduler(UbRuntime runtime)
	{
		this.runtime = runtime;
	}

	/** The break state in words. */
	public static String describe()
	{
		return state;
	}

	/** Called on every client tick. */
	public void tick()
	{
		long now = clock.getAsLong();
		long dt = last == 0 ? 0 : now - last;
		last = now;
		UbScriptState s = runtime.scriptState();
		if (until != 0)
		{
			if (now < until && s != UbScriptState.STOPPED)
			{
				return;
			}
			until = 0;
			Login.setHoldLogout(false);
			runtime.setStatus("Break over");
			UbLog.script("break over");
			return;
		}
		boolean on = runtime.flag(ENABLED, false);
		if (s != UbScriptState.RUNNING || !on)
		{
			worked = s == UbScriptState.STOPPED ? 0 : worked;
			state = on ? "Breaks on, no script running" : "Breaks off";
			return;
		}
		worked += dt;
		long left = runtime.number(EVERY, 60) * 60_000L - worked;
		if (left > 0)
		{
			state = "Next break in " + (left + 59_999) / 60_000 + " min";
			return;
		}
		worked = 0;
		until = now + runtime.number(LENGTH, 5) * 60_000L;
		state = "On break until " + LocalTime.ofInstant(Instant.ofEpochMilli(until), ZoneId.systemDefault())
			.format(DateTimeFormatter.ofPattern("HH:mm"));
		Login.setHoldLogout(true);
		Login.logout();
		runtime.setStatus(state);
		UbLog.script(state);
	}
}
