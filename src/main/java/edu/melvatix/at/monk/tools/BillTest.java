package edu.melvatix.at.monk.tools;

import edu.melvatix.at.monk.model.Counter;
import edu.melvatix.at.monk.model.CumKind;
import edu.melvatix.at.monk.model.Lemma;
import edu.melvatix.at.monk.model.ModelInit;
import edu.melvatix.at.monk.model.SearchCriteria;
import edu.melvatix.at.monk.model.WordForm;
import edu.melvatix.at.monk.model.WorkPart;
import edu.melvatix.at.monk.model.WorkPartCriterion;

import java.util.Collection;

/**
 * Test program that prints word form or lemma counts for a work part.
 */

public class BillTest {

  /**
   * Print word form counts for the given work part.
   *
   * @param tag tag for the work part whose wordform are to be printed.
   * @throws Exception on error.
   */

  private static void printWordForms(String tag)
    throws Exception {
    System.out.println("Word form counts for work part " + tag);
    SearchCriteria criteria = new SearchCriteria();
    // Restricts the counts to the single work part named by tag.
    criteria.add(new WorkPartCriterion(tag));
    Collection<Counter<WorkPart, WordForm>> counters =
      Counter.find(WorkPart.class, WordForm.class, criteria);
    for (Counter<WorkPart, WordForm> counter : counters) {
      WordForm wordForm = counter.getFeature();
      // Only the non-cumulative frequency is printed.
      double freq = counter.getFreq(CumKind.NON_CUM);
      // Each line reads lemma/pos/spelling, then a tab, then the frequency right-aligned in 10
      // columns with 2 decimals. For example, 3 prints as "      3.00".
      System.out.print(wordForm.getLemma().getTag());
      System.out.print("/");
      System.out.print(wordForm.getPos().getTag());
      System.out.print("/");
      System.out.print(wordForm.getSpelling());
      System.out.print("\t");
      System.out.print(String.format("%10.2f", freq));
      System.out.println();
    }
  }

  /**
   * Print lemma counts for the given work part.
   *
   * @param tag tag for the work part whose lemmas are to be printed.
   * @throws Exception on error.
   */

  private static void printLemmas(String tag)
    throws Exception {
    System.out.println("Lemma counts for work part " + tag);
    SearchCriteria criteria = new SearchCriteria();
    criteria.add(new WorkPartCriterion(tag));
    Collection<Counter<WorkPart, Lemma>> counters =
      Counter.find(WorkPart.class, Lemma.class, criteria);
    System.out.println("Lemmas for work part " + tag);
    for (Counter<WorkPart, Lemma> counter : counters) {
      Lemma lemma = counter.getFeature();
      // Only the non-cumulative frequency is printed, in the same 10-column, 2-decimal format as
      // word forms.
      double freq = counter.getFreq(CumKind.NON_CUM);
      System.out.print(lemma.getTag());
      System.out.print("\t");
      System.out.print(String.format("%10.2f", freq));
      System.out.println();
    }
  }

  /**
   * Connect to the database and print word form or lemma counts for the
   * given work part.
   *
   * @param tag tag for the work part.
   * @param kind kind of features to print (wordform or lemma).
   * @throws Exception on error.
   */

  private static void doit(
    String tag,
    String kind)
    throws Exception {
    // Must run before any Counter.find call in the print methods.
    ModelInit.init(
      "com.mysql.jdbc.Driver",
      "jdbc:mysql://db.example/monk?characterEncoding=UTF-8",
      "USERNAME",
      "PASSWORD",
      1);
    // Any kind other than "wordform" prints lemmas. This relies on main having already limited
    // kind to the two allowed values.
    if (kind.equals("wordform"))
      printWordForms(tag);
    else
      printLemmas(tag);
  }

  /**
   * Print word form or lemma counts for the given work part.
   *
   * @param args contains command line arguments.
   */
  public static void main(String[] args) {

    // Get args.

    if (args.length != 2) {
      // Exactly two arguments are required: the work part tag, then the kind.
      System.err.println("Usage: BillTest tag kind");
      System.exit(1);
    }
    String tag = args[0];
    String kind = args[1];
    // Checked before connecting, so a bad kind fails without touching the database.
    if (!kind.equals("wordform") && !kind.equals("lemma")) {
      System.err.println("Usage: BillTest tag kind");
      System.err.println("kind must be wordform or lemma");
      System.exit(1);
    }

    // Print the word forms or lemmas.

    try {
      doit(tag, kind);
    } catch (Exception e) {
      // Any failure, including while connecting, prints the trace and exits with status 1, the
      // same as bad usage.
      e.printStackTrace();
      System.exit(1);
    }
  }
}
