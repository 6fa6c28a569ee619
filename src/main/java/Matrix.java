/**
 * Wraps a GaussSolver with a logical row and column count and builds inverse, determinant, product
 * and the solution of A X = B on top of it. Storage is square by the larger dimension, while rows
 * and cols bound every loop and every shape check.
 */
public final class Matrix
{
	private GaussSolver solver; int rows, cols;
	public Matrix()
	{
		rows = 0; cols = 0;
	}
	public Matrix(int r, int c)
	{
		solver = new GaussSolver(r > c ? r : c); //квадратное хранилище по большему из размеров
		rows = r; cols = c;
	}
	private Matrix(GaussSolver g)
	{
		solver = new GaussSolver(g);
		rows = g.getSize(); cols = rows;
	}
	public final int getRows() { return rows; }
	public final int getCols() { return cols; }
	/**
	 * A null from solver.inverse reaches the private constructor, where getSize throws; the catch
	 * turns that into null, just as for a non-square matrix.
	 */
	public final Matrix inverse()
	{
		try
		{
			if(rows != cols) return null;
			return new Matrix(solver.inverse());
		}
		catch(NullPointerException e) {return null;}
	}
	/**
	 * The return value only tells whether rows equal cols; the value itself goes to result.
	 */
	public final boolean determinant(ral.a result)
	{
		if(rows != cols) return false;
		result.a(solver.determinant());
		return true;
	}
	public final ral.a getElement(int r, int c)
	{
		if(solver.getSize() > 3) return new ral.a("nan");
		return solver.getElement(r,c);
	}
	public final void setElement(String s, int r, int c)
	{
		solver.setElement(s, r, c);
	}
	private void putElement(ral.a value, int r, int c)
	{
		solver.setEntry(value, r, c);
	}
	/**
	 * Each cell accumulates into sum a temp built from getElement(i,k) and getElement(k,j) over
	 * the shared dimension m; a 2x3 by 3x1 product gives a 2x1 result with three terms per cell.
	 */
	public final Matrix multiply(Matrix B)
	{
		if(B.getRows() != this.getCols()) return null;
		Matrix product = new Matrix(this.getRows(), B.getCols());
		ral.a sum = new ral.a(0), temp = new ral.a(0);
		int m = this.getCols(); //общая размерность: столбцы A = строки B
		for(int i = 0; i < this.getRows(); i++)
			for(int j = 0; j < B.getCols(); j++)
			{
				sum.a(0);
				for(int k = 0; k < m; k++)
				{
					temp.a(this.getElement(i, k));
					temp.f(B.getElement(k, j));
					sum.d(temp);
				}
				product.putElement(sum, i, j);
			}
		return product;
	}
	/**
	 * Yields null whenever inverse or multiply does.
	 */
	public final Matrix solve(Matrix B)
	{
		Matrix inv;
		if((inv = this.inverse()) == null) return null;
		return inv.multiply(B);
	}
}
