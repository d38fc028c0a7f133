/*
 * Holds one book's name, text, page, id, author and category, each starting as an empty string or
 * zero until its setter runs.
 */
package islamic.soft.saeedi.com.alislamlibrary.book;

public class Book
{
	String COL_BOOK_NAME = "";
	String COL_BOOK_TEXT = "";
	int    COL_BOOK_PAGE = 0;
	int    COL_BOOK_ID   = 0;
	String COL_BOOK_AUTHOR = "";
	String COL_BOOK_CATEGORY = "";

	public String getText()
	{return (this.COL_BOOK_TEXT);}

	public void setId(int id)
	{this.COL_BOOK_ID = id;}

	public void setName(String name)
	{this.COL_BOOK_NAME = name;}

	public void setPage(int page)
	{this.COL_BOOK_PAGE = page;}

	public void setText(String text)
	{this.COL_BOOK_TEXT = text;}

	@Override
	public String toString() {
		// Prints the literal word text in place of the body, so logging a book stays short however
		// long its text is.
		return "Book{" +
				"COL_BOOK_NAME='" + COL_BOOK_NAME + '\'' +
				", COL_BOOK_TEXT='" + "text" + '\'' +
				", COL_BOOK_ID=" + COL_BOOK_ID +
				", COL_BOOK_PAGE=" + COL_BOOK_PAGE +
				", COL_BOOK_AUTHOR='" + COL_BOOK_AUTHOR + '\'' +
				", COL_BOOK_CATEGORY='" + COL_BOOK_CATEGORY + '\'' +
				'}';
	}
}
