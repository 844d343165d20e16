package ub.script;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import ub.UbPaths;
import ub.UbRuntime;
import ub.api.Login;
import ub.api.Mouse;
import ub.log.UbLog;
import ub.login.UbLogin;

/**
 * Finds the scripts in {@code scripts/} and {@code scripts/local/}, compiles the selected one and
 * runs it in a loop on its own thread, logging in first when needed.
 */
@Singleton
public class UbScriptManager
{
	final UbRuntime runtime;
	private final UbLogin login;
	private volatile List<Path> scripts = List.of();
	private volatile Thread worker;

	@Inject
	public UbScriptManager(UbRuntime runtime, UbLogin login)
	{
		this.runtime = runtime;
		this.login = login;
		rescan();
	}

	/** The {@code .java} files found by the last {@link #rescan()}, sorted. */
	public List<Path> scripts()
	{
		return scripts;
	}

	/** Lists the script folders again. */
	public void rescan()
	{
		List<Path> found = new ArrayList<>();
		for (Path dir : List.of(UbPaths.scripts(), UbPaths.localScripts()))
		{
			try (Stream<Path> files = Files.list(dir))
			{
				files.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p)).forEach(found::add);
			}
			catch (IOException e)
			{
				// A missing folder has no scripts.
			}
		}
		Collections.sort(found);
		scripts = found;
	}

	/** Makes {@code script} the one {@link #start()} runs; it is kept as the last script. */
	public void select(Path script)
	{
		runtime.setLastScript(script);
	}

	public Path selected()
	{
		return runtime.lastScript();
	}

	/** Resumes a paused script; otherwise compiles the selected script and (re)starts it. */
	public void start()
	{
		if (runtime.scriptState() == UbScriptState.PAUSED)
		{
			resume();
			return;
		}
		Path file = selected();
		if (file == null)
		{
			runtime.flash("Pick a script in the Script Manager first");
			return;
		}
		String name = file.getFileName().toString().replaceFirst("\\.java$", "");
		try
		{
			start(name, load(file, name));
		}
		catch (Exception e)
		{
			fail(name, e);
		}
	}

	/** Runs {@code loop} as the script {@code name} in place of any other, logging in first when needed. */
	public void start(String name, Runnable loop)
	{
		if (runtime.scriptState() != UbScriptState.STOPPED)
		{
			stop();
		}
		Thread t = new Thread(() -> run(name, loop), "UB script " + name);
		t.setDaemon(true);
		worker = t;
		UbLog.script("start " + name);
		// The login is armed before RUNNING, so a tick in between takes no reconnect for it.
		boolean inGame = login.inGame();
		if (!inGame)
		{
			login.loginThen(() ->
			{
				if (worker == t)
				{
					t.start();
				}
			});
		}
		runtime.setScriptState(UbScriptState.RUNNING, name);
		if (inGame)
		{
			t.start();
		}
	}

	public void pause()
	{
		change(UbScriptState.RUNNING, UbScriptState.PAUSED, "Paused");
	}

	public void resume()
	{
		change(UbScriptState.PAUSED, UbScriptState.RUNNING, "Running");
	}

	/** Stops the script and a login it waits for, and frees the mouse. */
	public void stop()
	{
		Thread t = worker;
		worker = null;
		runtime.stopAutoLogin();
		Mouse.unlock();
		change(runtime.scriptState(), UbScriptState.STOPPED, "Stopped");
		if (t != null)
		{
			t.interrupt();
		}
	}

	private void change(UbScriptState from, UbScriptState to, String verb)
	{
		if (runtime.scriptState() == from && from != to)
		{
			runtime.setScriptState(to, null);
			runtime.setStatus(verb + " " + runtime.scriptName());
			UbLog.script(verb + " " + runtime.scriptName());
		}
	}

	private void run(String name, Runnable loop)
	{
		Thread me = Thread.currentThread();
		runtime.setStatus("Running " + name);
		try
		{
			while (worker == me)
			{
				// Held while paused, on a break or out of the game; the mouse is locked only while the loop runs.
				boolean on = runtime.scriptState() == UbScriptState.RUNNING && !Login.holdLogout() && login.inGame();
				boolean lock = on && runtime.autoLockMouse();
				if (lock != Mouse.isLocked())
				{
					if (lock)
					{
						Mouse.lock();
					}
					else
					{
						Mouse.unlock();
					}
				}
				if (on)
				{
					loop.run();
				}
				else
				{
					Thread.sleep(100);
				}
			}
		}
		catch (Throwable e)
		{
			if (worker == me)
			{
				fail(name, e);
				stop();
			}
		}
		finally
		{
			if (worker == null)
			{
				Mouse.unlock();
			}
		}
	}

	private void fail(String name, Throwable e)
	{
		UbLog.error("script " + name, e);
		runtime.flash(name + " failed: " + e.getMessage());
	}

	/** Compiles {@code file} against the running class path and makes an instance of its class. */
	private Runnable load(Path file, String name) throws Exception
	{
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		Path out = Files.createTempDirectory("ub-script");
		DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<>();
		try (StandardJavaFileManager files = javac.getStandardFileManager(diags, null, null))
		{
			List<String> options = List.of("-nowarn", "-d", out.toString(), "-cp", System.getProperty("java.class.path"));
			if (!javac.getTask(null, files, diags, options, null, files.getJavaFileObjects(file)).call())
			{
				throw new IllegalArgumentException(diags.getDiagnostics().stream()
					.filter(d -> d.getKind() == Diagnostic.Kind.ERROR)
					.map(d -> "line " + d.getLineNumber() + ": " + d.getMessage(null))
					.collect(Collectors.joining("; ")));
			}
		}
		Path cls;
		try (Stream<Path> found = Files.walk(out))
		{
			cls = found.filter(p -> p.getFileName().toString().equals(name + ".class")).findFirst().orElseThrow();
		}
		String binary = out.relativize(cls).toString().replace(File.separatorChar, '.').replaceFirst("\\.class$", "");
		URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, getClass().getClassLoader());
		return (Runnable) loader.loadClass(binary).getDeclaredConstructor().newInstance();
	}
}
