package app.grammar;

import scala.a.ak;
import scala.aj;

/**
 * Holds a set of Sequence alternatives. The add methods return a new Alternatives, and this
 * instance's final field keeps its set reference.
 */
public class Alternatives implements scala.I, aj {
   private final scala.a.d.C set;

   public scala.a.d.C getSet() {
      return this.set;
   }

   /**
    * A lone symbol is wrapped in a one-element Sequence first, so this path adds only Sequences.
    */
   public Alternatives addSymbol(Expression symbol) {
      Sequence sequence = new Sequence(scala.a.d.D.a.c(scala.A.a.a((Object[])(new Expression[]{symbol}))));
      return new Alternatives((scala.a.d.C)this.getSet().b(sequence, scala.a.d.D.a.d()));
   }

   public Alternatives addSequence(Sequence seq) {
      return new Alternatives((scala.a.d.C)this.getSet().b(seq, scala.a.d.D.a.d()));
   }

   @Override
   public String e() {
      return "Alternatives";
   }

   @Override
   public int r_() {
      return 1;
   }

   @Override
   public Object a(int index) {
      switch(index) {
         case 0:
            return this.getSet();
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
      return other instanceof Alternatives;
   }

   @Override
   public int hashCode() {
      return scala.g.y.a.b(this);
   }

   @Override
   public String toString() {
      return scala.g.y.a.a(this);
   }

   /**
    * Equality rests on the set alone, compared null-safely, plus the other side's a(Object).
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Alternatives) {
            Alternatives that = (Alternatives)other;
            scala.a.d.C thisSet = this.getSet();
            scala.a.d.C thatSet = that.getSet();
            if (thisSet == null) {
               if (thatSet != null) {
                  return false;
               }
            } else if (!thisSet.equals(thatSet)) {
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

   public Alternatives(scala.a.d.C set) {
      this.set = set;
      scala.I.c(this);
   }
}
