package app.grammar;

import java.io.Serializable;

import scala.a.aT;
import scala.a.ak;
import scala.a.bM;
import scala.a.d.N;
import scala.a.d.as;
import scala.aj;

/**
 * A start nonterminal plus its rules. Derived values are computed on first use and cached, while
 * equality and r_() cover only the nonterminal and the rules.
 */
public class Grammar implements scala.I, aj {
   private N productionNonterminals;
   private scala.a.d.C nonterminalSet;
   private as rhsSets;
   private scala.a.d.C followSet;
   private Grammar parentGrammar;
   private final Nonterminal nonterminal;
   private final Rules rhs;
   private final scala.a.d.C rhsSet;
   // bit flags marking which lazy values have been computed
   private volatile byte lazyFlags;

   public Nonterminal getNonterminal() {
      return this.nonterminal;
   }

   public Rules getRhs() {
      return this.rhs;
   }

   public scala.a.d.C getRhsSet() {
      return this.rhsSet;
   }

   /**
    * Bits 1, 2, 4, 8 and 16 each guard one cached value, so a new cached value needs its own
    * unused bit. The field is written before its bit is set. A reader that sees the bit through
    * the volatile read in the getter therefore also sees the value.
    */
   private N computeProductionNonterminals() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 1) == 0) {
            this.productionNonterminals = this.getRhsSet().l((scala.j & Serializable & aj)(rule) -> ((Rule)rule).getHead());
            this.lazyFlags |= 1;
         }
      }

      return this.productionNonterminals;
   }

   /**
    * Reads without the lock and falls to the locked compute only while bit 1 is clear.
    */
   public N productionNonterminals() {
      return (byte)(this.lazyFlags & 1) == 0 ? this.computeProductionNonterminals() : this.productionNonterminals;
   }

   private scala.a.d.C computeNonterminalSet() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 2) == 0) {
            this.nonterminalSet = (scala.a.d.C)((aT)this.getRhsSet().b((scala.j & Serializable & aj)(rule) -> ((Rule)rule).getHead(), scala.a.d.D.a.d())).E();
            this.lazyFlags |= 2;
         }
      }

      return this.nonterminalSet;
   }

   public scala.a.d.C nonterminalSet() {
      return (byte)(this.lazyFlags & 2) == 0 ? this.computeNonterminalSet() : this.nonterminalSet;
   }

   private as computeRhsSets() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 4) == 0) {
            // RecordFilter's constructor ignores its grammar argument, so null is accepted. Only
            // Symbol2 elements of each body are kept.
            this.rhsSets = ((bM)this.getRhsSet()
                  .c((scala.j & Serializable & aj)(rule) -> (scala.a.d.C)((Rule)rule).getBody().a((new app.grammar.RecordFilter((Grammar)null)), scala.a.d.D.a.d()), scala.a.d.D.a.d()))
               .L_();
            this.lazyFlags |= 4;
         }
      }

      return this.rhsSets;
   }

   public as rhsSets() {
      return (byte)(this.lazyFlags & 4) == 0 ? this.computeRhsSets() : this.rhsSets;
   }

   private scala.a.d.C computeFollowSet() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 8) == 0) {
            // Ll1Analyzer runs while this grammar's lock is held. Other threads asking for any
            // uncomputed cached value of this grammar wait until it returns.
            this.followSet = Ll1Analyzer.instance.computeFollow(this);
            this.lazyFlags |= 8;
         }
      }

      return this.followSet;
   }

   public scala.a.d.C followSet() {
      return (byte)(this.lazyFlags & 8) == 0 ? this.computeFollowSet() : this.followSet;
   }

   private Grammar computeParentGrammar() {
      synchronized(this) {
         if ((byte)(this.lazyFlags & 16) == 0) {
            this.parentGrammar = Simplifier.instance.simplify(this);
            this.lazyFlags |= 16;
         }
      }

      return this.parentGrammar;
   }

   public Grammar parentGrammar() {
      return (byte)(this.lazyFlags & 16) == 0 ? this.computeParentGrammar() : this.parentGrammar;
   }

   /**
    * Lists every body of the given head after "name -> ".
    */
   public String describeNonterminal(Nonterminal nonterminal) {
      scala.a.d.C productions = (scala.a.d.C)((scala.a.d.C)this.productionNonterminals().apply(nonterminal)).b((scala.j & Serializable & aj)(rule) -> ((Rule)rule).bodyText(), scala.a.d.D.a.d());
      return scala.H.a.a(scala.A.a.c(nonterminal), " -> ") + productions.a("", " | ", "\n");
   }

   @Override
   public String toString() {
      String text;
      // An empty rule set prints as an empty string.
      if (this.getRhsSet().h()) {
         text = "";
      } else {
         // The start nonterminal's line always comes first. The fold then appends one
         // describeNonterminal per head passed through h(...), which is given matchesNonterminal
         // as its test.
         String s = this.describeNonterminal(this.getNonterminal());
         text = (String)((bM)this.productionNonterminals()
               .B()
               .h((scala.j & Serializable & aj)(head) -> scala.g.h.a(matchesNonterminal(this, (Nonterminal)head))))
            .c(s, (scala.k & Serializable & aj)(acc, head) -> (String)acc + this.describeNonterminal((Nonterminal)head));
      }

      return text;
   }

   @Override
   public String e() {
      return "Grammar";
   }

   @Override
   public int r_() {
      return 2;
   }

   @Override
   public Object a(int index) {
      switch(index) {
         case 0:
            return this.getNonterminal();
         case 1:
            return this.getRhs();
         default:
            throw new IndexOutOfBoundsException(scala.g.h.a(index).toString());
      }
   }

   @Override
   public ak s_() {
      return scala.g.y.a.c(this);
   }

   @Override
   public boolean a(Object other) {
      return other instanceof Grammar;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Grammar) {
            Grammar that = (Grammar)other;
            Nonterminal thisNonterminal = this.getNonterminal();
            Nonterminal thatNonterminal = that.getNonterminal();
            if (thisNonterminal == null) {
               if (thatNonterminal != null) {
                  return false;
               }
            } else if (!thisNonterminal.equals(thatNonterminal)) {
               return false;
            }

            Rules thisRhs = this.getRhs();
            Rules thatRhs = that.getRhs();
            if (thisRhs == null) {
               if (thatRhs != null) {
                  return false;
               }
            } else if (!thisRhs.equals(thatRhs)) {
               return false;
            }

            if (that.a(this)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Null-safe comparison with the start nonterminal: a null sym matches only a null start.
    */
   public static final boolean matchesNonterminal(Grammar grammar, Nonterminal sym) {
      Nonterminal start = grammar.getNonterminal();
      return sym == null ? start == null : sym.equals(start);
   }

   public Grammar(Nonterminal nonterminal, Rules rhs) {
      this.nonterminal = nonterminal;
      this.rhs = rhs;
      scala.I.c(this);
      // A null rhs throws NullPointerException here, and no Grammar is built.
      this.rhsSet = rhs.getBody();
   }
}
