/**
 * Holds a square grid of ral.a values plus a right-hand side and computes an inverse or a
 * determinant by combining rows. Each public operation first calls prepare, which copies mat and
 * rhs into the working arrays matx and sol and resets inv and detr, so the stored input survives
 * repeated calls. eliminateForward, and for inverse also eliminateBackward, then apply the same
 * row steps to matx, inv and sol, with swapRows keeping their rows aligned. inverse handles only
 * sizes up to 3, and the constructors fill only that much of each array.
 */
public final class GaussSolver
{
	private ral.a mat[][], matx[][], rhs[], sol[], inv[][], tmp[]; //A, A copy, b, x, A^(-1), temporary array
	private int n;
	private ral.a detr;
	/**
	 * Threshold handed to e.b after every pivot search; when that check holds, the elimination
	 * reports failure. The copy constructor carries it over.
	 */
	private ral.a EPS = new ral.a("1e-10");
	public GaussSolver()
	{
		n = 0;
	}
	/**
	 * Allocates n-by-n arrays but fills only the leading rows and columns up to 3, so for v above
	 * 3 the remaining slots stay null; MatrixCalc keeps sizes between 1 and 3.
	 */
	public GaussSolver(int v)
	{
		n = v;
		mat = new ral.a[n][n];
		matx = new ral.a[n][n];
		inv = new ral.a[n][n];
		sol = new ral.a[n];
		rhs = new ral.a[n];
		tmp = new ral.a[n];
		int m;
		if(v > 3) m = 3; else m = n; //кол-во строк матрицы
		int j;
		for(int i = 0; i < m; i++)
		{
			rhs[i] = new ral.a(0);
			sol[i] = new ral.a(0);
			tmp[i] = new ral.a(0);
			if(v > 3) j = 3; else j = n; //кол-во ячеек в строке
			for(int k = 0; k < j; k++)
			{
				mat[i][k] = new ral.a(0);
				matx[i][k] = new ral.a(0);
				inv[i][k] = new ral.a(0);
			}
		}
	}
	/**
	 * Builds a solver of the same size whose mat and rhs take g's entries, with fresh zero working
	 * arrays; Matrix uses it to wrap an inverse. A null g throws NullPointerException at getSize,
	 * and Matrix.inverse relies on that.
	 */
	public GaussSolver(GaussSolver g)
	{
		n = g.getSize();
		EPS = g.EPS;
		mat = new ral.a[n][n];
		matx = new ral.a[n][n];
		inv = new ral.a[n][n];
		sol = new ral.a[n];
		rhs = new ral.a[n];
		tmp = new ral.a[n];
		int j; //граница цикла по столбцам
		for(int i = 0; i < n; i++)
		{
			rhs[i] = g.getRhs(i);
			sol[i] = new ral.a(0);
			tmp[i] = new ral.a(0);
			j = n > 3 ? 3 : n;
			for(int k = 0; k < j; k++)
			{
				mat[i][k] = g.getElement(i, k);
				matx[i][k] = new ral.a(0);
				inv[i][k] = new ral.a(0);
			}
		}
	}
	/**
	 * Scans column c from row r in the direction dir and keeps the row whose value wins the c
	 * comparison against the best so far; the winning value goes into e and its row index is
	 * returned. Row r is the starting candidate, so when no other row wins, r comes back and
	 * swapRows does nothing.
	 */
	private int findPivot(final int r, final int c, ral.a e, boolean dir) //dir=1: forward pivoting; dir=0: backward pivoting
	{
		int k = r; ral.a elm = new ral.a(matx[r][c]); elm.c();
		int i = dir ? r+1 : r+n > 3 ? 1 : -1; //начальная строка поиска
		while(i < n && i >= 0)
		{
			ral.a temp = new ral.a(matx[i][c]); temp.c();
			if(temp.c(elm)) {elm.a(temp); k = i;}
			i += dir ? 1 : -1; //шаг в направлении поиска
		}
		e.a(elm); return k;
	}
	private static void swapElements(ral.a[][] mat, int r1, int c1, int r2, int c2)
	{
		ral.a t = new ral.a(mat[r1][c1]);
		mat[r1][c1].a(mat[r2][c2]);
		mat[r2][c2].a(t);
	}
	private static void swapEntries(ral.a[] vec, int e1, int e2)
	{
		ral.a t = new ral.a(vec[e1]);
		vec[e1].a(vec[e2]);
		vec[e2].a(t);
	}
	/**
	 * Exchanges two rows across matx and inv together with the matching sol entries, so every
	 * later row step still applies to the same equation in all three. Returning false for equal
	 * rows lets the caller leave detr alone.
	 */
	private boolean swapRows(int r1, int r2)
	{
		if(r1 == r2) return false; //менять здесь нечего, ведь это одна и та же строка
		for(int j = 0; j < n; j++)
		{
			swapElements(matx, r1, j, r2, j);
			swapElements(inv, r1, j, r2, j);
		}
		swapEntries(sol, r1, r2);
		return true;
	}
	private void prepare() //подготовка массивов, доведение до единицы и расстановка по местам
	{
		// mat and rhs are only read here, so they keep the user's input while elimination
		// overwrites matx, inv and sol.
		for(int i = 0; i < n; i++) for(int j = 0; j < n; j++)
			matx[i][j].a(mat[i][j]);
		for(int i = 0; i < n; i++) for(int j = 0; j < n; j++)
			inv[i][j].a(i == j ? 1 : 0);
		for(int i = 0; i < n; i++)
			sol[i].a(rhs[i]);
		// A new object each time, so a value returned earlier by determinant is not changed by a
		// later call.
		detr = new ral.a(1);
	}
	/**
	 * For each column r1 up to n-2, moves the chosen pivot row into place, then for every lower
	 * row i builds factor p1 from matx[i][r1] and matx[r1][r1] and applies p1 with row r1 to row i
	 * of matx, inv and sol. A failed EPS check only sets the result to false; the loop still
	 * finishes. With n equal to 1 no column is processed and true is returned.
	 */
	private boolean eliminateForward()
	{
		boolean b = true;
		ral.a e = new ral.a(), p1 = new ral.a(), p2 = new ral.a();
		for(int r1 = 0; r1 <= n-2; r1++)
		{
			int r2 = findPivot(r1, r1, e, true);
			if(e.b(EPS)) b = false;
			if(swapRows(r1, r2)) detr.d(); //если строки были фактически заменены, меняем знак определителя
			for(int i = r1+1; i < n; i++)
			{
				p1.a(matx[i][r1]);
				p1.g(matx[r1][r1]);
				for(int j = 0; j < n; j++)
				{
					p2.a(p1);
					p2.f(matx[r1][j]);
					matx[i][j].e(p2);
					p2.a(p1);
					p2.f(inv[r1][j]);
					inv[i][j].e(p2);
				}
				p2.a(p1); p2.f(sol[r1]);
				sol[i].e(p2);
			}
		}
		return b;
	}
	/**
	 * Mirrors eliminateForward from the last column upward, working on the rows above r1 with no
	 * row swap; findPivot is called only to obtain the pivot value for the EPS check.
	 */
	private boolean eliminateBackward()
	{
		boolean b = true;
		ral.a e = new ral.a(), p1 = new ral.a(), p2 = new ral.a();
		for(int r1 = n-1; r1 >= 1; r1--)
		{
			findPivot(r1, r1, e, false);
			if(e.b(EPS)) b = false;
			for(int i = r1-1; i >= 0; i--)
			{
				p1.a(matx[i][r1]);
				p1.g(matx[r1][r1]);
				for(int j = n-1; j >= 0; j--)
				{
					p2.a(p1);
					p2.f(matx[r1][j]);
					matx[i][j].e(p2);
					p2.a(p1);
					p2.f(inv[r1][j]);
					inv[i][j].e(p2);
				}
				p2.a(p1);
				p2.f(sol[r1]);
				sol[i].e(p2);
			}
		}
		return b;
	}
	/**
	 * Needs both elimination passes to succeed and n at most 3, otherwise returns null. Each inv
	 * entry in row i is then combined with that row's diagonal entry, and if its a or b check
	 * holds, the whole result is null. Accepted entries are stored into mat of the new solver g,
	 * which is why callers read the inverse through getElement.
	 */
	public final GaussSolver inverse()
	{
		GaussSolver g = new GaussSolver(n);
		prepare();
		if(!eliminateForward()) return null;
		if(n <= 3)
		{
			if(!eliminateBackward()) return null;
			for(int i = 0; i < n; i++)
			{
				for(int j = 0; j < n; j++)
				{
					inv[i][j].g(matx[i][i]);
					if(inv[i][j].a() || inv[i][j].b()) return null;
					g.setEntry(inv[i][j], i, j);
				}
				// The diagonal entry is reset only after the whole row of inv has used it.
				matx[i][i].a(1);
			}
		}
		else return null;
		return g;
	}
	/**
	 * After forward elimination, combines detr, whose sign was already flipped once per actual row
	 * swap, with every diagonal entry of matx. If a pivot failed the EPS check, a fresh default
	 * value is returned instead.
	 */
	public final ral.a determinant()
	{
		prepare();
		if(!eliminateForward()) return new ral.a();
		for(int i = 0; i < n; i++)
		{
			detr.f(matx[i][i]);
		}
		return detr;
	}
	public final int getSize() { return n; }
	public final ral.a getElement(int r, int c) { return mat[r][c]; }
	private ral.a getRhs(int i) { return rhs[i]; }
	public final void setElement(String s, int r, int c) { mat[r][c].a(s); }
	public final void setEntry(ral.a value, int r, int c) { mat[r][c].a(value); }
}
