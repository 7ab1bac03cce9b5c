package app.parse;

import app.grammar.ParseOptions;
import scala.a.d.C;

/**
 * A parser over a list of grammar symbols.
 */
public interface ParseSource {
   Feedback compileRule(C symbols, ParseOptions config) throws scala.g.l;
}
