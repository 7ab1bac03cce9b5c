/*
 * Marker type for the values that ResultFactory.build returns, such as CompleteResult and
 * FeedbackResult.
 */
package app.parse;

public abstract interface Result {
}
