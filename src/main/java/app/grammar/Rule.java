package app.grammar;

import java.io.Serializable;

import scala.a.aG;
import scala.a.bM;
import scala.a.d.aZ;
import scala.aj;
import scala.ak;

/**
 * Pairs a head with a body. Equality and the hash both use the two fields. The hash is computed on
 * first use and then cached.
 */
public class Rule implements scala.I, aj {

   private final Nonterminal head;

   private final scala.a.d.C body;

   public Nonterminal getHead() {
      return this.head;
   }

   public scala.a.d.C getBody() {
      return this.body;
   }

   private int hash;

   private volatile boolean hashed;

   // Computes the hash code once and caches it.
   private int computeHash() {
      Rule self = this;
      synchronized(this) {
         if(!this.hashed) {
            // Worked example: a head hashing to 3 and a body hashing to 5 give 41 * 3 + 5 = 128.
            this.hash = 41 * this.getHead().hashCode() + this.getBody().hashCode();
            // The flag is written after the hash and is volatile, so a reader that sees true also
            // sees the stored hash.
            this.hashed = true;
         }
      }

      return this.hash;
   }

   public int getHash() {
      // Once the hash is cached, this takes no lock.
      return !this.hashed?this.computeHash():this.hash;
   }

   public int hashCode() {
      return this.getHash();
   }

   public boolean equals(Object t) {
      boolean result;
      if(t instanceof Rule) {
         Rule that = (Rule)t;
         Nonterminal thatHead = that.getHead();
         scala.a.d.C thatBody = that.getBody();
         Nonterminal thisHead = this.getHead();
         boolean headsEqual;
         // A null head equals only another null head. Bodies follow the same rule below.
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
            scala.a.d.C thisBody = this.getBody();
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
      scala.a.d.C b = this.getBody();
      ak extracted = scala.a.d.D.a.b(b);
      String text;
      if(!extracted.a() && extracted.c() != null && ((aG)extracted.c()).d(0) == 0) {
         text = "\"\"";
      } else {
         // Symbols containing regex metacharacters are quoted.
         scala.i.c.a_2 pattern = (new aZ(scala.A.a.a("[\\|\\*\\+\\(\\)\\?]"))).T();
         // Each element is rendered on its own and the results are joined with single spaces.
         text = ((bM)b.b((scala.j & Serializable & aj) element -> {
            Expression x = (Expression)element;
            String rendered;
            // Any Symbol2, a UniqueSymbol included, goes through the quoting check. Every other
            // expression uses its own toString.
            if(x instanceof Symbol2) {
               String sym = ((Symbol2)x).toString();
               scala.s match = pattern.a(sym);
               String quoted = scala.q.a.equals(match)?sym:"\'" + sym + "\'";
               rendered = quoted;
            } else {
               rendered = x.toString();
            }

            return rendered;
         }, scala.a.d.D.a.d())).a(" ");
      }

      return text;
   }

   public String toString() {
      // When h() holds on the body, two double quotes are printed and bodyText is not called.
      return scala.H.a.a(scala.A.a.c(this.getHead()), " -> ") + (this.getBody().h()?"\"\"":this.bodyText());
   }

   public String e() {
      return "Rule";
   }

   public int r_() {
      // The arity 2 must match the indices that a(int) accepts.
      return 2;
   }

   public Object a(int index) {
      Object element;
      switch(index) {
      case 0:
         element = this.getHead();
         break;
      case 1:
         element = this.getBody();
         break;
      default:
         // Any index other than 0 or 1 throws.
         throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
      }

      return element;
   }

   public scala.a.ak s_() {
      return scala.g.y.a.c(this);
   }

   public boolean a(Object other) {
      return other instanceof Rule;
   }

   public Rule(Nonterminal head, scala.a.d.C body) {
      this.head = head;
      this.body = body;
      scala.I.c(this);
   }
}
