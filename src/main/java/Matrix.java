public final class Matrix
{
	private GaussSolver G; int rows, cols;
	public Matrix()
	{
		rows = 0; cols = 0;
	}
	public Matrix(int r, int c)
	{
		G = new GaussSolver(r > c ? r : c); //квадратное хранилище по большему из размеров
		rows = r; cols = c;
	}
	private Matrix(GaussSolver g)
	{
		G = new GaussSolver(g);
		rows = g.getSize(); cols = rows;
	}
	public final int getRows() { return rows; }
	public final int getCols() { return cols; }
	public final Matrix inverse()
	{
		try
		{
			if(rows != cols) return null;
			return new Matrix(G.inverse());
		}
		catch(NullPointerException e) {return null;}
	}
	public final boolean determinant(ral.a result)
	{
		if(rows != cols) return false;
		result.a(G.determinant());
		return true;
	}
	public final ral.a getElement(int r, int c)
	{
		if(G.getSize() > 3) return new ral.a("nan");
		return G.getElement(r,c);
	}
	public final void setElement(String s, int r, int c)
	{
		G.setElement(s, r, c);
	}
	private void putElement(ral.a ral, int r, int c)
	{
		G.setEntry(ral, r, c);
	}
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
	public final Matrix solve(Matrix B)
	{
		Matrix inv;
		if((inv = this.inverse()) == null) return null;
		return inv.multiply(B);
	}
}
