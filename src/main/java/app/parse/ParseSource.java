package app.parse;

import app.grammar.ParseOptions;
import scala.collection.immutable.List;

/**
 * A parser over a list of grammar symbols.
 */
public interface ParseSource {
   Feedback compileRule(List symbols, ParseOptions config) throws scala.runtime.NonLocalReturnControl;
}
