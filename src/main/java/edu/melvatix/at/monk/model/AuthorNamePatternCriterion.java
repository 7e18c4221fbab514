package edu.melvatix.at.monk.model;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a wildcard pattern, a la the SQL LIKE operator. For example,

 *  <pre><code>
 *  // Select authors whose names begin with "Ab".
 *
 *  AuthorNamePatternCriterion criterion = new AuthorNamePatternCriterion("Ab*");
 *
 *  Collection&lt;Author&gt; authors = Author.find(criterion);
 *  </code></pre>
 *
 *  <p>
 *  The SQL wildcard characters (percent and underscore) have the expected
 *  meanings, and the character "*" is an alternative for "%", and the
 *  character "?" is an alternative for "_".
 *  </p>
 *
 *  @see AuthorCriterion
 *  @see AuthorNamePatternCriterion
 *  @see AuthorBirthDateCriterion
 *  @see AuthorDeathDateCriterion
 *  @see AuthorNumWorksCriterion
 *  @see AuthorNumCorporaCriterion
 *  @see AuthorNumWordsCriterion
 *  @see AuthorNumWordPartsCriterion
 */

public class AuthorNamePatternCriterion
    extends PatternCriterion
{
    //------------------------------------------------------------------

    static AuthorNamePatternCriterion getTestCriterion()
    {
        // The test criterion uses the first author in getAll order (name, then tag) with at least
        // one work. It returns null when none has works.
        for (Author author : Author.getAll())
        {
            if (author.getWorks().size() == 0)
                continue;
            String name = author.getName();
            int len = name.length();
            // The pattern drops the last character and appends "*", so the author's own name fits
            // it. Example: "Ernest Hemingway" becomes "Ernest Hemingwa*". init1 rejects empty
            // names, so len - 1 is never negative. A one-character name gives "*".
            String pattern = name.substring(0, len - 1) + "*";
            return new AuthorNamePatternCriterion(pattern);
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create an author name pattern criterion.
     *
     *  @param  pattern     The wildcard pattern.
     */

    public AuthorNamePatternCriterion(String pattern)
    {
        super(pattern, AuthorNamePatternCriterion.class);
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
