package amyc.token;

import amyc.ast.AbstractClassDef;
import amyc.ast.And;
import amyc.ast.BooleanLiteral;
import amyc.ast.CaseClassDef;
import amyc.ast.ClassType;
import amyc.ast.Concat;
import amyc.ast.Definition;
import amyc.ast.Div;
import amyc.ast.Equals;
import amyc.ast.Expr;
import amyc.ast.FunDef;
import amyc.ast.IntLiteral;
import amyc.ast.LessEquals;
import amyc.ast.LessThan;
import amyc.ast.Literal;
import amyc.ast.MatchCase;
import amyc.ast.Minus;
import amyc.ast.Mod;
import amyc.ast.ModuleDef;
import amyc.ast.Or;
import amyc.ast.ParamDef;
import amyc.ast.Pattern;
import amyc.ast.Plus;
import amyc.ast.PrimitiveTypes;
import amyc.ast.Program;
import amyc.ast.StringLiteral;
import amyc.ast.Times;
import amyc.ast.TreeModule;
import amyc.ast.Type;
import amyc.ast.TypeTree;
import amyc.utils.Positioned;

import app.parse.Leaf;
import app.parse.Node;
import app.parse.Tree;

import java.io.Serializable;

import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.Tuple2;

/**
 * Converts the parse trees of the program level, names, literals, lists and operators into amyc
 * AST nodes. ExprConverter converts expressions, patterns and qualified names on top of it. The
 * tree shapes are those of the grammar in Parser; a tree of another shape fails with a
 * MatchError carrying it.
 */
public abstract class ConverterBase {

  public abstract Tuple2 convertQualifiedName (Tree tree);

  public abstract Expr convertExpr (Tree tree);

  public abstract Pattern convertPattern (Tree tree);

  public abstract Function2 convertOperator (Tree tree);

  // The i-th child of a node.
  private static Tree child (Tree tree, int i) {
    if (tree instanceof Node) {
      return (Tree) ((Node) tree).getChildren().apply(i);
    }
    throw new MatchError(tree);
  }

  // The token of a leaf.
  private static Token token (Tree tree) {
    if (tree instanceof Leaf) {
      return (Token) ((Leaf) tree).getValue();
    }
    throw new MatchError(tree);
  }

  // Program ::= Modules EOF
  public Program convertProgram (Tree tree) {
    return new Program(TreeModule.INSTANCE,
        convertList(child(tree, 0), (Function1 & Serializable & scala.Serializable) module -> convertModule((Tree) module), false));
  }

  // Module ::= object Id { Defs OptExpr }, positioned at the object keyword.
  public ModuleDef convertModule (Tree tree) {
    Tree optExpr = child(tree, 4);
    return (ModuleDef) new ModuleDef(TreeModule.INSTANCE, convertName(child(tree, 1))._1(),
        convertList(child(tree, 3), (Function1 & Serializable & scala.Serializable) def -> convertDefinition((Tree) def), false),
        ((Node) optExpr).getChildren().isEmpty() ? scala.None$.MODULE$ : new scala.Some(convertExpr(child(optExpr, 0))))
        .setPos(token(child(tree, 0)));
  }

  // Def ::= abstract class Id | case class Id ( Params ) extends QName
  //       | def Id ( Params ) : Type = { Expr }, positioned at the name.
  public Definition convertDefinition (Tree tree) {
    Token keyword = token(child(tree, 0));
    Tuple2 name = convertName(child(tree, keyword instanceof DefToken ? 1 : 2));
    Definition definition;
    if (keyword instanceof AbstractToken) {
      definition = new AbstractClassDef(TreeModule.INSTANCE, name._1());
    } else if (keyword instanceof CaseToken) {
      definition = new CaseClassDef(TreeModule.INSTANCE, name._1(), convertParameters(child(tree, 4)),
          convertQualifiedName(child(tree, 7))._1());
    } else if (keyword instanceof DefToken) {
      definition = new FunDef(TreeModule.INSTANCE, name._1(), convertParameters(child(tree, 3)),
          convertType(child(tree, 6)), convertExpr(child(tree, 9)));
    } else {
      throw new MatchError(tree);
    }
    return (Definition) definition.setPos((Positioned) name._2());
  }

  private scala.collection.immutable.List convertParameters (Tree tree) {
    return convertList(tree, (Function1 & Serializable & scala.Serializable) param -> convertParameter((Tree) param), true);
  }

  // Type ::= Int | String | Boolean | Unit | QName
  public TypeTree convertType (Tree tree) {
    Tree first = child(tree, 0);
    if (first instanceof Node) {
      Tuple2 qname = convertQualifiedName(first);
      return (TypeTree) new TypeTree(TreeModule.INSTANCE, new ClassType(qname._1())).setPos((Positioned) qname._2());
    }
    Token keyword = token(first);
    Type type;
    if (keyword instanceof IntToken) {
      type = PrimitiveTypes.INSTANCE.intType();
    } else if (keyword instanceof StringToken) {
      type = PrimitiveTypes.INSTANCE.stringType();
    } else if (keyword instanceof BooleanToken) {
      type = PrimitiveTypes.INSTANCE.booleanType();
    } else if (keyword instanceof UnitToken) {
      type = PrimitiveTypes.INSTANCE.unitType();
    } else {
      throw new MatchError(tree);
    }
    return (TypeTree) new TypeTree(TreeModule.INSTANCE, type).setPos(keyword);
  }

  // Id ::= ID, giving the name and the token that carries its position.
  public Tuple2 convertName (Tree tree) {
    Token id = token(child(tree, 0));
    if (id instanceof IdentifierToken) {
      return new Tuple2(((IdentifierToken) id).getValue(), id);
    }
    throw new MatchError(tree);
  }

  // Param ::= Id : Type, positioned at the name.
  public ParamDef convertParameter (Tree tree) {
    Tuple2 name = convertName(child(tree, 0));
    return (ParamDef) new ParamDef(TreeModule.INSTANCE, name._1(), convertType(child(tree, 2))).setPos((Positioned) name._2());
  }

  // Literal ::= true | false | INTLIT | STRINGLIT
  public Literal convertLiteral (Tree tree) {
    Token literal = token(child(tree, 0));
    Literal result;
    if (literal instanceof TrueToken || literal instanceof FalseToken) {
      result = new BooleanLiteral(TreeModule.INSTANCE, literal instanceof TrueToken);
    } else if (literal instanceof IntLitToken) {
      result = new IntLiteral(TreeModule.INSTANCE, ((IntLitToken) literal).getValue());
    } else if (literal instanceof StringLitToken) {
      result = new StringLiteral(TreeModule.INSTANCE, ((StringLitToken) literal).getValue());
    } else {
      throw new MatchError(tree);
    }
    return (Literal) result.setPos(literal);
  }

  /**
   * Converts a list tree: no children is the empty list, and [element, rest] is the element
   * followed by the rest. When the list is comma-separated, a rest starts with the comma, which is
   * skipped.
   */
  public scala.collection.immutable.List convertList (Tree tree, Function1 convert, boolean commaSeparated) {
    if (!(tree instanceof Node)) {
      throw new MatchError(tree);
    }
    scala.collection.immutable.List children = ((Node) tree).getChildren();
    if (commaSeparated && children.nonEmpty() && children.head() instanceof Leaf) {
      children = children.drop(1);
    }
    if (children.isEmpty()) {
      return scala.collection.immutable.Nil$.MODULE$;
    }
    return convertList((Tree) children.apply(1), convert, commaSeparated).$colon$colon(convert.apply(children.head()));
  }

  public boolean convertListDefaultFlag () {
    return false;
  }

  // Case ::= case Pattern => Expr, positioned at the case keyword.
  public MatchCase convertRelation (Tree tree) {
    return (MatchCase) new MatchCase(TreeModule.INSTANCE, convertPattern(child(tree, 1)), convertExpr(child(tree, 3)))
        .setPos(token(child(tree, 0)));
  }

  // The function that builds the binary expression of an operator token.
  public Function2 convertToken (Token token) {
    if (token instanceof OrToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Or(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof AndToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new And(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof EqualsToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Equals(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof LessThanToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new LessThan(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof LessEqualsToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new LessEquals(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof PlusToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Plus(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof MinusToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Minus(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof ConcatToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Concat(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof TimesToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Times(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof DivToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Div(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    if (token instanceof ModToken) return (Function2 & Serializable & scala.Serializable) (l, r) -> new Mod(TreeModule.INSTANCE, (Expr) l, (Expr) r);
    throw new MatchError(token);
  }
}
