/*
 * Turns parse trees from the app.parse library into amyc AST nodes: expressions, patterns and
 * qualified names. A Node carries a Head, whose symbol names the grammar rule and whose child list
 * holds that rule's right-hand side as tokens and Symbols, plus the parsed children; a Leaf
 * carries a lexer Token. Each convert method tries its cases in order, testing the rule name, the
 * production and exact child counts, and returns from the first case that fits; when none does, it
 * throws scala.MatchError. Operator levels go from convertExpr to chainOperators, which folds
 * right-nested operator trees left to right through convertOperator. The grammar symbols used in
 * those tests are linked lazily and cached in LinkageCell's static slots, which every instance
 * shares.
 */
package amyc.token;

import amyc.ast.Call;
import amyc.ast.CaseClassPattern;
import amyc.ast.ErrorExpr;
import amyc.ast.Expr;
import amyc.ast.IdPattern;
import amyc.ast.Ite;
import amyc.ast.Let;
import amyc.ast.Literal;
import amyc.ast.LiteralPattern;
import amyc.ast.Match;
import amyc.ast.MatchCase;
import amyc.ast.Neg;
import amyc.ast.Not;
import amyc.ast.Pattern;
import amyc.ast.QualifiedName;
import amyc.ast.Sequence;
import amyc.ast.TreeModule;
import amyc.ast.UnitLiteral;
import amyc.ast.Variable;
import amyc.ast.WildcardPattern;
import amyc.utils.Positioned;

import app.parse.Head;
import app.parse.Leaf;
import app.parse.Node;
import app.parse.Tree;

import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Symbol;
import scala.Symbol$;
import scala.Tuple2;
import scala.collection.SeqLike;
import scala.collection.SetLike;

/**
 * The helpers convertName, convertLiteral, convertParameter, convertList, convertToken,
 * convertRelation and convertListDefaultFlag are called without a receiver, so they are inherited.
 * convertName's result is read as a pair of a String name and a Positioned. Cases inside each
 * method are tested top to bottom, so a new case inserted early can shadow a later one that
 * accepts the same shape.
 */
public class ExprConverter extends ConverterBase {

  // Converts a QName tree into a qualified name, paired with the position of its first identifier.
  @Override
  public Tuple2 convertQualifiedName (final Tree tree) {
    // First case, an unqualified name: the QName node must have exactly two children, the
    // identifier and a tail Node with no children. The result pairs QualifiedName(None, id) with
    // the identifier's position.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        // Symbol$.unapply yields the symbol's name, so the rule is identified by comparing that
        // string; a different name skips the case.
        if (!name.isEmpty() && "QName".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree idTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (tailTree instanceof Node) {
              scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
              Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
              // The tail must be a Node with no children; a Leaf tail or a longer tail moves on to
              // the qualified case below.
              if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(0) == 0) {
                Tuple2 tuple = convertName(idTree);
                // convertName's pair is destructured here; a null pair raises MatchError carrying
                // it instead of falling through to the next case.
                if (tuple != null) {
                  String id = (String) tuple._1();
                  Positioned idPos = (Positioned) tuple._2();
                  return new Tuple2(new QualifiedName(None$.MODULE$, id), idPos);
                }
                throw new MatchError(tuple);
              }
            }
          }
        }
      }
    }
    // Second case, a qualified name: the tail Node has exactly two children and the identifier is
    // the second one; the tail's first child is not read. A QName whose tail has any other length
    // reaches the MatchError at the end.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "QName".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree moduleTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (tailTree instanceof Node) {
              scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
              Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
              if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(2) == 0) {
                Tree idTree = (Tree) ((SeqLike) tail.get()).apply(1);
                Tuple2 moduleTuple = convertName(moduleTree);
                if (moduleTuple != null) {
                  String module = (String) moduleTuple._1();
                  Positioned modulePos = (Positioned) moduleTuple._2();
                  Tuple2 idTuple = convertName(idTree);
                  if (idTuple != null) {
                    String id = (String) idTuple._1();
                    // The pair's position is the module name's, not the identifier's, so a
                    // qualified reference points at where it begins: for module M and function f
                    // the position is that of M.
                    return new Tuple2(new QualifiedName(new Some(module), id), modulePos);
                  }
                  throw new MatchError(idTuple);
                }
                throw new MatchError(moduleTuple);
              }
            }
          }
        }
      }
    }
    // Any tree that is not a QName Node of the two shapes above, including a Leaf or a Node with a
    // null head, ends here.
    throw new MatchError(tree);
  }

  // Converts a parse tree into an amyc expression.
  @Override
  public Expr convertExpr (final Tree tree) {
    // Let: an Expr whose production starts with a ValToken. Children 1, 3 and 5 are the parameter,
    // the bound value and the body; children 2 and 4 are not read. The Let is positioned at the
    // ValToken leaf, so child 0 must be a Leaf or the case is skipped.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && ("Expr".equals((String) name.get()) && production instanceof scala.collection.immutable.$colon$colon
            && ((scala.collection.immutable.$colon$colon) production).head() instanceof ValToken)) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          // Exactly six children are required; otherwise the later Expr cases are tried on the
          // same node.
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(6) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree paramTree = (Tree) ((SeqLike) matched.get()).apply(1);
            Tree valueTree = (Tree) ((SeqLike) matched.get()).apply(3);
            Tree bodyTree = (Tree) ((SeqLike) matched.get()).apply(5);
            if (first instanceof Leaf) {
              Token token = (Token) ((Leaf) first).getValue();
              return (Expr) new Let(TreeModule.INSTANCE, convertParameter(paramTree), convertExpr(valueTree),
                  convertExpr(bodyTree)).setPos(token);
            }
          }
        }
      }
    }
    // Expr with two children whose second child is a Node with no children: nothing trails the
    // first part, so the first child alone is converted and no new node is built.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Expr".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree rest = (Tree) ((SeqLike) matched.get()).apply(1);
            if (rest instanceof Node) {
              scala.collection.immutable.List restChildren = ((Node) rest).getChildren();
              Some restMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(restChildren);
              if (!restMatched.isEmpty() && restMatched.get() != null && ((SeqLike) restMatched.get()).lengthCompare(0) == 0) {
                return convertExpr(first);
              }
            }
          }
        }
      }
    }
    // Expr with two children whose second child has exactly two children: a sequence. The trailing
    // Node's child 0 is not read; child 1 is converted as the rest of the sequence, and it may
    // itself be another two-child Expr.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Expr".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree rest = (Tree) ((SeqLike) matched.get()).apply(1);
            if (rest instanceof Node) {
              scala.collection.immutable.List restChildren = ((Node) rest).getChildren();
              Some restMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(restChildren);
              if (!restMatched.isEmpty() && restMatched.get() != null && ((SeqLike) restMatched.get()).lengthCompare(2) == 0) {
                Tree second = (Tree) ((SeqLike) restMatched.get()).apply(1);
                Expr firstExpr = convertExpr(first);
                // The first expression is converted before the second and gives the Sequence its
                // position. Three elements a, b, c therefore group as Sequence(a, Sequence(b, c)),
                // positioned at a.
                return (Expr) new Sequence(TreeModule.INSTANCE, firstExpr, convertExpr(second)).setPos(firstExpr);
              }
            }
          }
        }
      }
    }
    // Operator levels: a Node of any of six symbols with exactly two children, the leading operand
    // and a chain of operator links. No rule name string is compared; the head symbol itself is
    // looked up in the set.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
        if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
          Tree operand = (Tree) ((SeqLike) matched.get()).apply(0);
          Tree rest = (Tree) ((SeqLike) matched.get()).apply(1);
          // The six-element Set is rebuilt on each call that reaches this test. Membership uses
          // equality with the Symbols returned by the linked call sites. Symbols with other names
          // skip to the SeqElem cases.
          if (((SetLike) scala.Predef$.MODULE$.Set()
              .apply(scala.Predef$.MODULE$.wrapRefArray(new Symbol[]{symbolSimpleExpr(), symbolDisjunct(), symbolConjunct(),
                  symbolEqTerm(), symbolCompTerm(), symbolTerm()}))).contains(symbol)) {
            // The operand is converted first and becomes the left end of the chain. If
            // chainOperators cannot match the rest, it throws rather than letting later cases try.
            return chainOperators(convertExpr(operand), rest);
          }
        }
      }
    }
    // SeqElem whose second child is an OptMatch Node with no children: no match clause follows, so
    // only the first child is converted.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "SeqElem".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree optMatch = (Tree) ((SeqLike) matched.get()).apply(1);
            if (optMatch instanceof Node) {
              Node optNode = (Node) optMatch;
              Head optHead = optNode.getHead();
              scala.collection.immutable.List optChildren = optNode.getChildren();
              if (optHead != null) {
                Symbol optSymbol = optHead.getSymbol();
                Option optName = Symbol$.MODULE$.unapply(optSymbol);
                if (!optName.isEmpty() && "OptMatch".equals((String) optName.get())) {
                  Some optMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(optChildren);
                  if (!optMatched.isEmpty() && optMatched.get() != null && ((SeqLike) optMatched.get()).lengthCompare(0) == 0) {
                    return convertExpr(first);
                  }
                }
              }
            }
          }
        }
      }
    }
    // SeqElem whose OptMatch Node has exactly four children: a match expression. Only child 2, the
    // list of cases, is read from OptMatch; children 0, 1 and 3 are not. The scrutinee is the
    // SeqElem's first child.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "SeqElem".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree optMatch = (Tree) ((SeqLike) matched.get()).apply(1);
            if (optMatch instanceof Node) {
              Node optNode = (Node) optMatch;
              Head optHead = optNode.getHead();
              scala.collection.immutable.List optChildren = optNode.getChildren();
              if (optHead != null) {
                Symbol optSymbol = optHead.getSymbol();
                Option optName = Symbol$.MODULE$.unapply(optSymbol);
                if (!optName.isEmpty() && "OptMatch".equals((String) optName.get())) {
                  Some optMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(optChildren);
                  if (!optMatched.isEmpty() && optMatched.get() != null && ((SeqLike) optMatched.get()).lengthCompare(4) == 0) {
                    Tree casesTree = (Tree) ((SeqLike) optMatched.get()).apply(2);
                    Expr scrutinee = convertExpr(first);
                    // Each element of the case list goes through matchCaseOf, which calls
                    // convertRelation. The third argument is whatever convertListDefaultFlag
                    // returns, unlike the call and pattern lists below, which pass true. The Match
                    // takes the scrutinee's position.
                    return (Expr) new Match(TreeModule.INSTANCE, scrutinee,
                        convertList(casesTree,
                            (Function1 & Serializable & scala.Serializable) subtree -> matchCaseOf(this, (Tree) subtree),
                            convertListDefaultFlag())).setPos(scrutinee);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Factor of two children whose first is a Leaf holding a BangToken: logical negation,
    // positioned at the operator token. A different token or a non-Leaf first child falls to the
    // next case.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Factor".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree operatorTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree operandTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (operatorTree instanceof Leaf) {
              Token token = (Token) ((Leaf) operatorTree).getValue();
              if (token instanceof BangToken) {
                BangToken bang = (BangToken) token;
                return (Expr) new Not(TreeModule.INSTANCE, convertExpr(operandTree)).setPos(bang);
              }
            }
          }
        }
      }
    }
    // Same shape with a MinusToken: arithmetic negation. A two-child Factor led by any other token
    // matches no later case and ends in MatchError.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Factor".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree operatorTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree operandTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (operatorTree instanceof Leaf) {
              Token token = (Token) ((Leaf) operatorTree).getValue();
              if (token instanceof MinusToken) {
                MinusToken minus = (MinusToken) token;
                return (Expr) new Neg(TreeModule.INSTANCE, convertExpr(operandTree)).setPos(minus);
              }
            }
          }
        }
      }
    }
    // Factor with one child defers to that child; no node is added.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Factor".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(1) == 0) {
            return convertExpr((Tree) ((SeqLike) matched.get()).apply(0));
          }
        }
      }
    }
    // If-then-else: an Atomic whose production starts with an IfToken. Only children 2, 5 and 9
    // are read, as condition, then-branch and else-branch; the rest are not converted. The Ite is
    // positioned at the IfToken leaf in child 0.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && ("Atomic".equals((String) name.get()) && production instanceof scala.collection.immutable.$colon$colon
            && ((scala.collection.immutable.$colon$colon) production).head() instanceof IfToken)) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          // The count must be exactly eleven; an Atomic with another count falls through to the
          // other Atomic cases.
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(11) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree cond = (Tree) ((SeqLike) matched.get()).apply(2);
            Tree thenTree = (Tree) ((SeqLike) matched.get()).apply(5);
            Tree elseTree = (Tree) ((SeqLike) matched.get()).apply(9);
            if (first instanceof Leaf) {
              Token token = (Token) ((Leaf) first).getValue();
              return (Expr) new Ite(TreeModule.INSTANCE, convertExpr(cond), convertExpr(thenTree),
                  convertExpr(elseTree)).setPos(token);
            }
          }
        }
      }
    }
    // Atomic whose production is exactly one Symbol named Literal, with one child: the child goes
    // straight to convertLiteral.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Atomic".equals((String) name.get())) {
          // Production elements are compared here as Symbols, while other cases test them against
          // token classes, so a production list mixes nonterminal Symbols and terminal tokens.
          Some rule = scala.collection.immutable.List$.MODULE$.unapplySeq(production);
          if (!rule.isEmpty() && rule.get() != null && ((SeqLike) rule.get()).lengthCompare(1) == 0) {
            Object ruleSymbol = ((SeqLike) rule.get()).apply(0);
            if (ruleSymbol instanceof Symbol) {
              Option ruleName = Symbol$.MODULE$.unapply((Symbol) ruleSymbol);
              if (!ruleName.isEmpty() && "Literal".equals((String) ruleName.get())) {
                Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
                if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(1) == 0) {
                  return convertLiteral((Tree) ((SeqLike) matched.get()).apply(0));
                }
              }
            }
          }
        }
      }
    }
    // An Atomic starting with an ErrorToken and having four children: child 2 is converted as the
    // message expression and wrapped in ErrorExpr at the ErrorToken's position.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && ("Atomic".equals((String) name.get()) && production instanceof scala.collection.immutable.$colon$colon
            && ((scala.collection.immutable.$colon$colon) production).head() instanceof ErrorToken)) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(4) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree messageTree = (Tree) ((SeqLike) matched.get()).apply(2);
            if (first instanceof Leaf) {
              Token token = (Token) ((Leaf) first).getValue();
              return (Expr) new ErrorExpr(TreeModule.INSTANCE, convertExpr(messageTree)).setPos(token);
            }
          }
        }
      }
    }
    // Parenthesised forms: an Atomic starting with LParenToken with two children, the opening Leaf
    // and a trailing Node. When that Node holds only a closing RParenToken Leaf, the result is the
    // unit literal positioned at the opening parenthesis.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && ("Atomic".equals((String) name.get()) && production instanceof scala.collection.immutable.$colon$colon
            && ((scala.collection.immutable.$colon$colon) production).head() instanceof LParenToken)) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree rest = (Tree) ((SeqLike) matched.get()).apply(1);
            if (first instanceof Leaf) {
              Token token = (Token) ((Leaf) first).getValue();
              if (rest instanceof Node) {
                scala.collection.immutable.List restChildren = ((Node) rest).getChildren();
                Some restMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(restChildren);
                if (!restMatched.isEmpty() && restMatched.get() != null && ((SeqLike) restMatched.get()).lengthCompare(1) == 0) {
                  Tree closing = (Tree) ((SeqLike) restMatched.get()).apply(0);
                  if (closing instanceof Leaf && (Token) ((Leaf) closing).getValue() instanceof RParenToken) {
                    return (Expr) new UnitLiteral(TreeModule.INSTANCE).setPos(token);
                  }
                }
              }
            }
          }
        }
      }
    }
    // When the trailing Node holds an inner expression and then the closing parenthesis, the inner
    // expression is returned as is. The parentheses add no node, and the position stays the inner
    // expression's.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && ("Atomic".equals((String) name.get()) && production instanceof scala.collection.immutable.$colon$colon
            && ((scala.collection.immutable.$colon$colon) production).head() instanceof LParenToken)) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree rest = (Tree) ((SeqLike) matched.get()).apply(1);
            if (first instanceof Leaf && rest instanceof Node) {
              scala.collection.immutable.List restChildren = ((Node) rest).getChildren();
              Some restMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(restChildren);
              if (!restMatched.isEmpty() && restMatched.get() != null && ((SeqLike) restMatched.get()).lengthCompare(2) == 0) {
                Tree inner = (Tree) ((SeqLike) restMatched.get()).apply(0);
                Tree closing = (Tree) ((SeqLike) restMatched.get()).apply(1);
                if (closing instanceof Leaf && (Token) ((Leaf) closing).getValue() instanceof RParenToken) {
                  return convertExpr(inner);
                }
              }
            }
          }
        }
      }
    }
    // Identifier forms share the production Id followed by IdTail and differ only by the tail's
    // length: zero children gives a variable, three a call, five a qualified call. Here the tail
    // is empty, so the name becomes a Variable at the identifier's position.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Atomic".equals((String) name.get())) {
          Some rule = scala.collection.immutable.List$.MODULE$.unapplySeq(production);
          if (!rule.isEmpty() && rule.get() != null && ((SeqLike) rule.get()).lengthCompare(2) == 0) {
            Object firstSymbol = ((SeqLike) rule.get()).apply(0);
            Object secondSymbol = ((SeqLike) rule.get()).apply(1);
            if (firstSymbol instanceof Symbol) {
              Option firstName = Symbol$.MODULE$.unapply((Symbol) firstSymbol);
              if (!firstName.isEmpty() && ("Id".equals((String) firstName.get()) && secondSymbol instanceof Symbol)) {
                Option secondName = Symbol$.MODULE$.unapply((Symbol) secondSymbol);
                if (!secondName.isEmpty() && "IdTail".equals((String) secondName.get())) {
                  Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
                  if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
                    Tree idTree = (Tree) ((SeqLike) matched.get()).apply(0);
                    Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
                    if (tailTree instanceof Node) {
                      scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
                      Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
                      if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(0) == 0) {
                        Tuple2 tuple = convertName(idTree);
                        if (tuple != null) {
                          String id = (String) tuple._1();
                          Positioned idPos = (Positioned) tuple._2();
                          return (Expr) new Variable(TreeModule.INSTANCE, id).setPos(idPos);
                        }
                        throw new MatchError(tuple);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Tail of three children: a call of an unqualified name. Child 1 of the tail is the argument
    // list; children 0 and 2 are not read.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Atomic".equals((String) name.get())) {
          Some rule = scala.collection.immutable.List$.MODULE$.unapplySeq(production);
          if (!rule.isEmpty() && rule.get() != null && ((SeqLike) rule.get()).lengthCompare(2) == 0) {
            Object firstSymbol = ((SeqLike) rule.get()).apply(0);
            Object secondSymbol = ((SeqLike) rule.get()).apply(1);
            if (firstSymbol instanceof Symbol) {
              Option firstName = Symbol$.MODULE$.unapply((Symbol) firstSymbol);
              if (!firstName.isEmpty() && ("Id".equals((String) firstName.get()) && secondSymbol instanceof Symbol)) {
                Option secondName = Symbol$.MODULE$.unapply((Symbol) secondSymbol);
                if (!secondName.isEmpty() && "IdTail".equals((String) secondName.get())) {
                  Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
                  if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
                    Tree idTree = (Tree) ((SeqLike) matched.get()).apply(0);
                    Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
                    if (tailTree instanceof Node) {
                      scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
                      Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
                      if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(3) == 0) {
                        Tree argsTree = (Tree) ((SeqLike) tail.get()).apply(1);
                        Tuple2 tuple = convertName(idTree);
                        if (tuple != null) {
                          String id = (String) tuple._1();
                          Positioned idPos = (Positioned) tuple._2();
                          // Arguments go through callArgumentOf, which converts each one as an
                          // expression. The list flag is true here, where the match-case list
                          // above uses convertListDefaultFlag.
                          return (Expr) new Call(TreeModule.INSTANCE,
                              new QualifiedName(None$.MODULE$, id),
                              convertList(argsTree,
                                  (Function1 & Serializable & scala.Serializable) subtree -> callArgumentOf(this, (Tree) subtree),
                                  true)).setPos(idPos);
                        }
                        throw new MatchError(tuple);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Tail of five children: a qualified call. The first child is the module name, tail child 1
    // the function name and tail child 3 the arguments. The Call is positioned at the module name.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Atomic".equals((String) name.get())) {
          Some rule = scala.collection.immutable.List$.MODULE$.unapplySeq(production);
          if (!rule.isEmpty() && rule.get() != null && ((SeqLike) rule.get()).lengthCompare(2) == 0) {
            Object firstSymbol = ((SeqLike) rule.get()).apply(0);
            Object secondSymbol = ((SeqLike) rule.get()).apply(1);
            if (firstSymbol instanceof Symbol) {
              Option firstName = Symbol$.MODULE$.unapply((Symbol) firstSymbol);
              if (!firstName.isEmpty() && ("Id".equals((String) firstName.get()) && secondSymbol instanceof Symbol)) {
                Option secondName = Symbol$.MODULE$.unapply((Symbol) secondSymbol);
                if (!secondName.isEmpty() && "IdTail".equals((String) secondName.get())) {
                  Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
                  if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
                    Tree moduleTree = (Tree) ((SeqLike) matched.get()).apply(0);
                    Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
                    if (tailTree instanceof Node) {
                      scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
                      Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
                      if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(5) == 0) {
                        Tree idTree = (Tree) ((SeqLike) tail.get()).apply(1);
                        Tree argsTree = (Tree) ((SeqLike) tail.get()).apply(3);
                        Tuple2 tuple = convertName(moduleTree);
                        if (tuple != null) {
                          String module = (String) tuple._1();
                          Positioned modulePos = (Positioned) tuple._2();
                          // Only _1 of convertName's pair for the function name is read, so its
                          // position is dropped. For module M, function f and two arguments, the
                          // result is Call(QualifiedName(Some(M), f), [arg1, arg2]) at M's
                          // position.
                          return (Expr) new Call(TreeModule.INSTANCE,
                              new QualifiedName(new Some(module), (String) convertName(idTree)._1()),
                              convertList(argsTree,
                                  (Function1 & Serializable & scala.Serializable) subtree -> qualifiedCallArgumentOf(this,
                                      (Tree) subtree), true)).setPos(modulePos);
                        }
                        throw new MatchError(tuple);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached when no case matches, for example a Leaf, a Node whose head is null, or an Atomic
    // with an unexpected child count.
    throw new MatchError(tree);
  }

  // Converts a parse tree into an amyc pattern (the trees should conform to the Pattern non-terminal in the Amy grammar).
  @Override
  public Pattern convertPattern (final Tree tree) {
    // Wildcard: a Pattern whose production is a single UnderscoreToken and which has one Leaf
    // child; the pattern takes that token's position.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Pattern".equals((String) name.get())) {
          Some rule = scala.collection.immutable.List$.MODULE$.unapplySeq(production);
          // The production element is tested against the token class itself, not a Symbol.
          if (!rule.isEmpty() && rule.get() != null && ((SeqLike) rule.get()).lengthCompare(1) == 0
              && ((SeqLike) rule.get()).apply(0) instanceof UnderscoreToken) {
            Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
            if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(1) == 0) {
              Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
              if (first instanceof Leaf) {
                Token token = (Token) ((Leaf) first).getValue();
                return (Pattern) new WildcardPattern(TreeModule.INSTANCE).setPos(token);
              }
            }
          }
        }
      }
    }
    // Literal pattern: the production is the single Symbol Literal. The converted literal is
    // wrapped, and the pattern reuses the literal's position.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        scala.collection.immutable.List production = head.getChildren();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Pattern".equals((String) name.get())) {
          Some rule = scala.collection.immutable.List$.MODULE$.unapplySeq(production);
          if (!rule.isEmpty() && rule.get() != null && ((SeqLike) rule.get()).lengthCompare(1) == 0) {
            Object ruleSymbol = ((SeqLike) rule.get()).apply(0);
            if (ruleSymbol instanceof Symbol) {
              Option ruleName = Symbol$.MODULE$.unapply((Symbol) ruleSymbol);
              if (!ruleName.isEmpty() && "Literal".equals((String) ruleName.get())) {
                Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
                if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(1) == 0) {
                  Literal literal = convertLiteral((Tree) ((SeqLike) matched.get()).apply(0));
                  return (Pattern) new LiteralPattern(TreeModule.INSTANCE, literal).setPos(literal);
                }
              }
            }
          }
        }
      }
    }
    // Unit pattern: two Leaf children, an LParenToken then an RParenToken. The unit literal and
    // the pattern around it both take the opening parenthesis's position. The identifier cases
    // below also look at two-child Patterns, but they need a Node as the second child.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Pattern".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree first = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree closing = (Tree) ((SeqLike) matched.get()).apply(1);
            if (first instanceof Leaf) {
              Token token = (Token) ((Leaf) first).getValue();
              if (token instanceof LParenToken) {
                LParenToken paren = (LParenToken) token;
                if (closing instanceof Leaf && (Token) ((Leaf) closing).getValue() instanceof RParenToken) {
                  return (Pattern) new LiteralPattern(TreeModule.INSTANCE,
                      (Literal) new UnitLiteral(TreeModule.INSTANCE).setPos(paren)).setPos(paren);
                }
              }
            }
          }
        }
      }
    }
    // Identifier pattern: two children, a name and an empty tail Node, giving IdPattern at the
    // name's position. As in convertExpr, the tail's length picks the form: zero here, three and
    // five below.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Pattern".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree idTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (tailTree instanceof Node) {
              scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
              Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
              if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(0) == 0) {
                Tuple2 tuple = convertName(idTree);
                if (tuple != null) {
                  String id = (String) tuple._1();
                  Positioned idPos = (Positioned) tuple._2();
                  return (Pattern) new IdPattern(TreeModule.INSTANCE, id).setPos(idPos);
                }
                throw new MatchError(tuple);
              }
            }
          }
        }
      }
    }
    // Tail of three children: a constructor pattern on an unqualified name. The sub-pattern list
    // is tail child 1, and each element is converted through patternArgumentOf.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Pattern".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree idTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (tailTree instanceof Node) {
              scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
              Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
              if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(3) == 0) {
                Tree argsTree = (Tree) ((SeqLike) tail.get()).apply(1);
                Tuple2 tuple = convertName(idTree);
                if (tuple != null) {
                  String id = (String) tuple._1();
                  Positioned idPos = (Positioned) tuple._2();
                  return (Pattern) new CaseClassPattern(TreeModule.INSTANCE, new QualifiedName(None$.MODULE$, id),
                      convertList(argsTree,
                          (Function1 & Serializable & scala.Serializable) subtree -> patternArgumentOf(this, (Tree) subtree),
                          true)).setPos(idPos);
                }
                throw new MatchError(tuple);
              }
            }
          }
        }
      }
    }
    // Tail of five children: a constructor pattern on a qualified name. The module name is child
    // 0, the constructor name tail child 1 and the sub-patterns tail child 3. The pattern is
    // positioned at the module name, and a null pair from either name raises MatchError.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Option name = Symbol$.MODULE$.unapply(symbol);
        if (!name.isEmpty() && "Pattern".equals((String) name.get())) {
          Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
          if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
            Tree moduleTree = (Tree) ((SeqLike) matched.get()).apply(0);
            Tree tailTree = (Tree) ((SeqLike) matched.get()).apply(1);
            if (tailTree instanceof Node) {
              scala.collection.immutable.List tailChildren = ((Node) tailTree).getChildren();
              Some tail = scala.collection.immutable.List$.MODULE$.unapplySeq(tailChildren);
              if (!tail.isEmpty() && tail.get() != null && ((SeqLike) tail.get()).lengthCompare(5) == 0) {
                Tree idTree = (Tree) ((SeqLike) tail.get()).apply(1);
                Tree argsTree = (Tree) ((SeqLike) tail.get()).apply(3);
                Tuple2 moduleTuple = convertName(moduleTree);
                if (moduleTuple != null) {
                  String module = (String) moduleTuple._1();
                  Positioned modulePos = (Positioned) moduleTuple._2();
                  Tuple2 idTuple = convertName(idTree);
                  if (idTuple != null) {
                    String id = (String) idTuple._1();
                    return (Pattern) new CaseClassPattern(TreeModule.INSTANCE,
                        new QualifiedName(new Some(module), id),
                        convertList(argsTree,
                            (Function1 & Serializable & scala.Serializable) subtree -> qualifiedPatternArgumentOf(this,
                                (Tree) subtree), true)).setPos(modulePos);
                  }
                  throw new MatchError(idTuple);
                }
                throw new MatchError(moduleTuple);
              }
            }
          }
        }
      }
    }
    // No Pattern shape matched, or the tree is not a Pattern Node at all.
    throw new MatchError(tree);
  }

  // Converts a leaf holding an operator token into the function that builds the binary expression.
  @Override
  public Function2 convertOperator (final Tree tree) {
    // Only a Leaf is accepted; its Token is handed to convertToken, which yields the function that
    // combines a left and a right operand. An operator given as a Node raises MatchError.
    if (tree instanceof Leaf) {
      return convertToken((Token) ((Leaf) tree).getValue());
    }
    throw new MatchError(tree);
  }

  // Folds the right-nested operator trees (OrExpr, AndExpr, EqExpr, CompExpr, AddExpr, MultExpr) into binary expressions built onto curr.
  public Expr chainOperators (final Expr curr, final Tree tree) {
    // End of chain: any Node with no children returns the accumulated expression unchanged,
    // whatever its head symbol. This is checked before the head is read, so an empty node with a
    // null head still ends the chain.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      scala.collection.immutable.List children = node.getChildren();
      Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
      if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(0) == 0) {
        return curr;
      }
    }
    // Continuing link: a node of one of the six operator-level symbols with two children, the
    // operator Leaf and a Node holding the right operand and the next link.
    if (tree instanceof Node) {
      Node node = (Node) tree;
      Head head = node.getHead();
      scala.collection.immutable.List children = node.getChildren();
      if (head != null) {
        Symbol symbol = head.getSymbol();
        Some matched = scala.collection.immutable.List$.MODULE$.unapplySeq(children);
        if (!matched.isEmpty() && matched.get() != null && ((SeqLike) matched.get()).lengthCompare(2) == 0) {
          Tree operatorTree = (Tree) ((SeqLike) matched.get()).apply(0);
          Tree rest = (Tree) ((SeqLike) matched.get()).apply(1);
          if (((SetLike) scala.Predef$.MODULE$.Set()
              .apply(scala.Predef$.MODULE$.wrapRefArray(new Symbol[]{symbolOrExpr(), symbolAndExpr(), symbolEqExpr(),
                  symbolCompExpr(), symbolAddExpr(), symbolMultExpr()}))).contains(symbol)) {
            if (rest instanceof Node) {
              scala.collection.immutable.List restChildren = ((Node) rest).getChildren();
              Some restMatched = scala.collection.immutable.List$.MODULE$.unapplySeq(restChildren);
              if (!restMatched.isEmpty() && restMatched.get() != null && ((SeqLike) restMatched.get()).lengthCompare(2) == 0) {
                Tree operandTree = (Tree) ((SeqLike) restMatched.get()).apply(0);
                Tree nextTree = (Tree) ((SeqLike) restMatched.get()).apply(1);
                Expr operand = convertExpr(operandTree);
                // The operator function is applied to the accumulated expression and the new
                // operand, positioned at the accumulated expression, and the result becomes curr
                // for the next link. This makes chains left-associative: with operand a and links
                // minus b then minus c, the first step builds the node for a and b, the second
                // builds it from that node and c, and both are positioned at a.
                return chainOperators(
                    (Expr) ((Positioned) convertOperator(operatorTree).apply(curr, operand)).setPos(curr), nextTree);
              }
            }
            // A recognised operator node whose second child is not a two-child Node is rejected
            // here, and the MatchError carries that child rather than the whole tree.
            throw new MatchError(rest);
          }
        }
      }
    }
    // Non-empty nodes with other symbols or child counts, a null head, and any Leaf all end here.
    throw new MatchError(tree);
  }

  /**
   * Named static targets for the lambdas passed to convertList, each receiving the converter
   * explicitly. This one turns one element of a match's case list into a MatchCase through
   * convertRelation.
   */
  public static final MatchCase matchCaseOf(ExprConverter converter, Tree tree) {
    return converter.convertRelation(tree);
  }

  /**
   * Converts one argument of an unqualified call as an expression.
   */
  public static final Expr callArgumentOf(ExprConverter converter, Tree tree) {
    return converter.convertExpr(tree);
  }

  /**
   * Converts one argument of a qualified call; it does the same as callArgumentOf.
   */
  public static final Expr qualifiedCallArgumentOf(ExprConverter converter, Tree tree) {
    return converter.convertExpr(tree);
  }

  /**
   * Converts one sub-pattern of an unqualified constructor pattern.
   */
  public static final Pattern patternArgumentOf(ExprConverter converter, Tree tree) {
    return converter.convertPattern(tree);
  }

  /**
   * Converts one sub-pattern of a qualified constructor pattern; it does the same as
   * patternArgumentOf.
   */
  public static final Pattern qualifiedPatternArgumentOf(ExprConverter converter, Tree tree) {
    return converter.convertPattern(tree);
  }

  /**
   * Returns the grammar Symbol named SimpleExpr. On first use it links a call site into slot 0 of
   * LinkageCell.cells by running scala.runtime.SymbolLiteral's bootstrap with the method name
   * apply, a type returning Symbol, and the symbol's name as the extra argument. Later calls reuse
   * the stored call site.
   */
  private static Symbol symbolSimpleExpr() {
    LinkageCell linked = LinkageCell.cells.get(0);
    if (linked == null) {
      try {
        // keep stores the new cell only if the slot is still empty, then returns whatever the slot
        // holds, so threads racing here end up sharing the first call site stored.
        linked = LinkageCell.keep(0,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "SimpleExpr"), null);
      } catch (LinkageError error) {
        // A LinkageError raised while linking is stored instead of the site, so every later call
        // rethrows that same error rather than trying to link again.
        linked = LinkageCell.keep(0, null, error);
      }
    }
    try {
      // The cast to Symbol makes invokeExact expect a target that takes nothing and returns
      // Symbol, which is the type symbolType gives and site already checked. A stored error is
      // thrown by get inside this try.
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      // pass rethrows the caught throwable unchanged, checked or not, so an error from get or from
      // the target reaches the caller as is. The throw keyword only satisfies the compiler, since
      // pass never returns.
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Handle to the static scala.runtime.SymbolLiteral.bootstrap method. It is looked up once and
   * cached in slot 1, and every symbol method uses it to link its own slot.
   */
  private static MethodHandle bootstrapHandle() {
    LinkageCell linked = LinkageCell.cells.get(1);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(scala.runtime.SymbolLiteral.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // A failed reflective lookup is turned into the matching LinkageError by failure and
        // cached, so from then on all symbol methods fail with that same error.
        linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
      } catch (LinkageError error) {
        linked = LinkageCell.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * The bootstrap's signature: lookup, method name, call-site type and one extra String, returning
   * a CallSite. findStatic needs it to match the method exactly.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * Type of every symbol call site: no parameters, returns Symbol.
   */
  private static MethodType symbolType() {
    return MethodType.methodType(Symbol.class);
  }

  /**
   * Same scheme as symbolSimpleExpr, for the Symbol Disjunct in slot 2.
   */
  private static Symbol symbolDisjunct() {
    LinkageCell linked = LinkageCell.cells.get(2);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(2,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "Disjunct"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(2, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol Conjunct in slot 3.
   */
  private static Symbol symbolConjunct() {
    LinkageCell linked = LinkageCell.cells.get(3);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(3,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "Conjunct"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(3, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol EqTerm in slot 4.
   */
  private static Symbol symbolEqTerm() {
    LinkageCell linked = LinkageCell.cells.get(4);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(4,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "EqTerm"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(4, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol CompTerm in slot 5.
   */
  private static Symbol symbolCompTerm() {
    LinkageCell linked = LinkageCell.cells.get(5);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(5,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "CompTerm"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(5, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol Term in slot 6, the last of the operand-level symbols convertExpr
   * tests.
   */
  private static Symbol symbolTerm() {
    LinkageCell linked = LinkageCell.cells.get(6);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(6,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "Term"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(6, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol OrExpr in slot 7, the first of the six link symbols chainOperators
   * tests.
   */
  private static Symbol symbolOrExpr() {
    LinkageCell linked = LinkageCell.cells.get(7);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(7,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "OrExpr"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(7, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol AndExpr in slot 8.
   */
  private static Symbol symbolAndExpr() {
    LinkageCell linked = LinkageCell.cells.get(8);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(8,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "AndExpr"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(8, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol EqExpr in slot 9.
   */
  private static Symbol symbolEqExpr() {
    LinkageCell linked = LinkageCell.cells.get(9);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(9,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "EqExpr"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(9, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol CompExpr in slot 10.
   */
  private static Symbol symbolCompExpr() {
    LinkageCell linked = LinkageCell.cells.get(10);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(10,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "CompExpr"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(10, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol AddExpr in slot 11.
   */
  private static Symbol symbolAddExpr() {
    LinkageCell linked = LinkageCell.cells.get(11);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(11,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "AddExpr"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(11, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  /**
   * Same scheme, for the Symbol MultExpr in slot 12, the highest index the array holds.
   */
  private static Symbol symbolMultExpr() {
    LinkageCell linked = LinkageCell.cells.get(12);
    if (linked == null) {
      try {
        linked = LinkageCell.keep(12,
            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "apply", symbolType(), "MultExpr"), null);
      } catch (LinkageError error) {
        linked = LinkageCell.keep(12, null, error);
      }
    }
    try {
      return (Symbol) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw LinkageCell.pass(thrown);
    }
  }

  // Holds a linked call site or method handle, or the error raised while linking it.
  private static final class LinkageCell {

    /**
     * The CallSite or MethodHandle once linking succeeded; each keep call in this class sets
     * either this or error, not both.
     */
    final Object value;

    /**
     * The error raised while linking; when it is non-null, get throws it instead of returning
     * value.
     */
    final LinkageError error;

    /**
     * One slot per linked item, indexed by the constants the callers use: 1 for the bootstrap
     * handle, 0 and 2 to 12 for grammar Symbols. Slots are written only through keep, so once a
     * slot is set it is never replaced.
     */
    static final AtomicReferenceArray<LinkageCell> cells;

    LinkageCell(Object value, LinkageError error) {
      super();
      this.value = value;
      this.error = error;
    }

    /**
     * Publishes a cell only into an empty slot, then returns the slot's current content: either
     * the new cell or one another thread stored first.
     */
    static LinkageCell keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new LinkageCell(value, error));
      return cells.get(cell);
    }

    /**
     * Throws the same stored error object on every call, so a failure stays in place for that
     * slot.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap with the given arguments, which callers pass as lookup, name, type and
     * extra argument, so arguments[2] is the expected MethodType. The result must be a CallSite
     * whose target has exactly that type; otherwise ClassCastException or WrongMethodTypeException
     * is raised and then wrapped.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // invokeWithArguments spreads the array, so the bootstrap receives the lookup, the name
        // apply, the call-site type and the symbol's name as separate arguments.
        Object callSite = bootstrap.invokeWithArguments(arguments);
        if (!(callSite instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        } else {
          return callSite;
        }
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if ((bootstrap.type().parameterCount() < 2)
            || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        } else {
          return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        }
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
     * Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException become the
     * matching Error class, anything else becomes an IncompatibleClassChangeError, and the message
     * is kept. For example, a NoSuchMethodException without a cause yields a NoSuchMethodError
     * whose cause is that exception.
     */
    static LinkageError failure(ReflectiveOperationException ex) {
      if ((ex.getCause() instanceof LinkageError)) {
        return (LinkageError) ex.getCause();
      } else {
        LinkageError failure = new IncompatibleClassChangeError(ex.getMessage());
        if ((ex instanceof IllegalAccessException)) {
          failure = new IllegalAccessError(ex.getMessage());
        }
        if ((ex instanceof NoSuchMethodException)) {
          failure = new NoSuchMethodError(ex.getMessage());
        }
        if ((ex instanceof NoSuchFieldException)) {
          failure = new NoSuchFieldError(ex.getMessage());
        }
        // The cause is the exception's own cause when it has one, otherwise the exception itself,
        // so the original stack trace stays reachable.
        failure.initCause(ex.getCause() == null ? ex : ex.getCause());
        return failure;
      }
    }

    /**
     * Throws any throwable without declaring it: T is inferred as RuntimeException at the call
     * site and the cast is erased, so checked exceptions pass through as well. The
     * RuntimeException return type lets callers write throw pass(...); no value is ever returned.
     */
    static <T extends Throwable> RuntimeException pass(Throwable whatever) throws T {
      throw (T) whatever;
    }
    static {
      // Thirteen slots, indices 0 to 12. A cached item at a higher index would make get and
      // compareAndSet throw IndexOutOfBoundsException unless the array grows.
      cells = new AtomicReferenceArray<LinkageCell>(13);
    }
  }
}
