package ui.textinput;

/** An end icon's delegate, as PasswordToggleTouchListener holds it. */
public interface EndIconDelegate {
}
