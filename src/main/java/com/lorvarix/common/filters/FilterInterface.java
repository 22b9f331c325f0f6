package com.lorvarix.common.filters;

/**
 * <pre>
 * Generic for Filter
 * </pre>
 */
public interface FilterInterface {
    // static variable
    /** number of page by default */
    int NUMBER_BY_PAGE = 10;
    /** sort asc */
    int SORT_ASC = 1;
    /** sort desc */
    int SORT_DESC = 2;
    // method

    /** @return the fGroupFieldName */
    String getFGroupFieldName();

    /** @param fGroupFieldName
     *            the fGroupFieldName to set */
    void setFGroupFieldName( String fGroupFieldName );

    /** @return the fPageNumber */
    int getFPageNumber();

    /** @param fPageNumber
     *            the fPageNumber to set */
    void setFPageNumber( int fPageNumber );

    /** @return the fSortFieldName */
    String getFSortFieldName();

    /** @param fSortFieldName
     *            the fSortFieldName to set */
    void setFSortFieldName( String fSortFieldName );

    /** @return the fSortFieldOrder */
    int getFSortFieldOrder();

    /** @param fSortFieldOrder
     *            the fSortFieldOrder to set */
    void setFSortFieldOrder( int fSortFieldOrder );

    /**
     * @return the where clause for select
     */
    String getSelectQuery();

    /**
     * @return the where clause for count or just the from where clause to be able to add other
     *         information like group by having.
     */
    String getCountQuery();

}
