/*
 * Grammar production pairing a head nonterminal with a body list of expressions, shown to Scala as
 * a two-element Product. Equality compares head and body, each null-safe, and the hash is computed
 * once on first use and then cached. toString renders the head, an arrow and the body, showing an
 * empty body as two double quotes and putting single quotes around a terminal whose text holds one
 * of | * + ( ) ?.
 */
package app.grammar;

import java.io.Serializable;

import scala.collection.SeqLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.StringOps;
import scala.Some;

public class Rule implements scala.Product, scala.Serializable {

   private final Nonterminal head;

   private final scala.collection.immutable.List body;

   public Nonterminal getHead() {
      return this.head;
   }

   public scala.collection.immutable.List getBody() {
      return this.body;
   }

   private int hash;

   /**
    * Volatile, so a thread that reads true also sees the hash written before it.
    */
   private volatile boolean hashed;

   // Computes the hash code once and caches it.
   private int computeHash() {
      Rule self = this;
      // The flag is rechecked under the lock, so concurrent first calls compute and store the hash
      // once.
      synchronized(this) {
         if(!this.hashed) {
            // Int arithmetic wraps on overflow; equal rules give equal hashes because equals
            // compares the same two parts.
            this.hash = 41 * this.getHead().hashCode() + this.getBody().hashCode();
            this.hashed = true;
         }
      }

      return this.hash;
   }

   public int getHash() {
      // After the first computation, the lock is skipped.
      return !this.hashed?this.computeHash():this.hash;
   }

   public int hashCode() {
      return this.getHash();
   }

   /**
    * Unlike Rules and Sequence, there is no identity shortcut or canEqual call; the result rests
    * only on head and body.
    */
   public boolean equals(Object t) {
      boolean result;
      if(t instanceof Rule) {
         Rule that = (Rule)t;
         Nonterminal thatHead = that.getHead();
         scala.collection.immutable.List thatBody = that.getBody();
         Nonterminal thisHead = this.getHead();
         boolean headsEqual;
         if(thatHead == null) {
            if(thisHead == null) {
               headsEqual = true;
            } else {
               headsEqual = false;
            }
         } else if(thatHead.equals(thisHead)) {
            headsEqual = true;
         } else {
            headsEqual = false;
         }

         if(headsEqual) {
            scala.collection.immutable.List thisBody = this.getBody();
            if(thatBody == null) {
               if(thisBody == null) {
                  result = true;
               } else {
                  result = false;
               }
            } else if(thatBody.equals(thisBody)) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   public String bodyText() {
      scala.collection.immutable.List b = this.getBody();
      Some extracted = scala.collection.immutable.List$.MODULE$.unapplySeq(b);
      String text;
      // Matches an empty body; toString never reaches here in that case, so this branch serves
      // direct callers.
      if(!extracted.isEmpty() && extracted.get() != null && ((SeqLike)extracted.get()).lengthCompare(0) == 0) {
         text = "\"\"";
      } else {
         // Symbols containing regex metacharacters are quoted.
         scala.util.matching.Regex pattern = (new StringOps(scala.Predef$.MODULE$.augmentString("[\\|\\*\\+\\(\\)\\?]"))).r();
         text = ((TraversableOnce)((scala.collection.TraversableLike) b).map((scala.Function1 & Serializable & scala.Serializable) element -> {
            Expression x = (Expression)element;
            String rendered;
            if(x instanceof Symbol2) {
               String sym = ((Symbol2)x).toString();
               // Example: a symbol printing as a|b becomes 'a|b', while ab stays ab; other
               // expressions print through their own toString unquoted.
               scala.Option match = pattern.findFirstIn(sym);
               String quoted = scala.None$.MODULE$.equals(match)?sym:"\'" + sym + "\'";
               rendered = quoted;
            } else {
               rendered = x.toString();
            }

            return rendered;
         }, scala.collection.immutable.List$.MODULE$.canBuildFrom())).mkString(" ");
      }

      return text;
   }

   public String toString() {
      // When isEmpty() holds on the body, two double quotes are printed and bodyText is not called.
      return scala.Predef.any2stringadd$.MODULE$.$plus$extension(scala.Predef$.MODULE$.any2stringadd(this.getHead()), " -> ") + (this.getBody().isEmpty()?"\"\"":this.bodyText());
   }

   public String productPrefix() {
      return "Rule";
   }

   public int productArity() {
      // The arity 2 must match the indices that productElement(int) accepts.
      return 2;
   }

   public Object productElement(int index) {
      Object element;
      switch(index) {
      case 0:
         element = this.getHead();
         break;
      case 1:
         element = this.getBody();
         break;
      default:
         // Any index other than 0 or 1 ends here.
         throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(index).toString());
      }

      return element;
   }

   public scala.collection.Iterator productIterator() {
      return scala.runtime.ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   public boolean canEqual(Object other) {
      return other instanceof Rule;
   }

   public Rule(Nonterminal head, scala.collection.immutable.List body) {
      this.head = head;
      this.body = body;
      scala.Product.$init$(this);
   }
}
