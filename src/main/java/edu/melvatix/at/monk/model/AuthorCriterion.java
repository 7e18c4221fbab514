package edu.melvatix.at.monk.model;

import java.util.Arrays;
import java.util.Collection;

//======================================================================

/**
 *  Search criterion for selecting a collection of authors using
 *  a list of author ids.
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

public class AuthorCriterion
    extends IdCriterion<Author>
{
    //------------------------------------------------------------------

    static AuthorCriterion getTestCriterion()
        throws ModelException
    {
        // The test criterion uses the first author in getAll order (name, then tag) with at least
        // one work. It returns null when no author has works.
        for (Author author : Author.getAll())
        {
            if (author.getWorks().size() > 0)
                return new AuthorCriterion(author);
        }
        return null;
    }

    //------------------------------------------------------------------

    /**
     *  Create an author criterion with an array of author tags.
     *
     *  @param  tags        The author tags.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorCriterion(String... tags)
        throws ModelException
    {
        // Strings given here are passed on as values in a collection, the same as the Collection
        // constructor receives them.
        this(Arrays.asList(tags));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author criterion with an array of authors.
     *
     *  @param  authors     The authors.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorCriterion(Author... authors)
        throws ModelException
    {
        // Author objects go through the same Collection constructor as tags.
        this(Arrays.asList(authors));
    }

    //------------------------------------------------------------------

    /**
     *  Create an author criterion with a collection of author ids,
     *  or author tags, or both. Or create an author criterion with
     *  a collection of authors.
     *
     *  @param  values      The ids, tags, or authors.
     *
     *  @throws ModelException
     *                      On illegal search criterion.
     */

    public AuthorCriterion(Collection<?> values)
        throws ModelException
    {
        // Author.idMap and Author.tagMap are passed as the lookup tables, so they must already be
        // filled by Author.init1 when this runs.
        super(values, "No such author tag", AuthorCriterion.class,
            Author.class, Author.idMap, Author.tagMap);
    }

    //----------------------------------------------------------------

    /**
     *  Get the authors.
     *
     *  @return         The authors, or null if none.
     */

    public Collection<Author> getAuthors()
    {
        return getObjects();
    }

    //----------------------------------------------------------------

    /**
     *  Get the author.
     *
     *  @return         The author, or null if none.
     */

    public Author getAuthor()
    {
        return getObject();
    }

    //------------------------------------------------------------------
}

//-----------------------------------------------------------------------
