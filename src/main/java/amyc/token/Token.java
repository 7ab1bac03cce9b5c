package amyc.token;

import amyc.utils.Positioned;

/**
 * The base of every token that the lexer gives: it carries the position of its first character.
 */
public abstract class Token extends Positioned {
}
