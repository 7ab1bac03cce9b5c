package app.parse;

/**
 * What a ParseSource returns: Complete, Incomplete, NtFeedback or TerminalFeedback.
 */
public interface Feedback {
}
