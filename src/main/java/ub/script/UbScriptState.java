package ub.script;

/** Where the selected script is in its life: not running, looping, or held between loops. */
public enum UbScriptState
{
	STOPPED,
	RUNNING,
	PAUSED
}
