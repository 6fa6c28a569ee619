/*
 * Checks the calculator's matrix operations. Each test builds matrices from strings and compares
 * results, read back as doubles, within 1e-9. determinant fills a caller-supplied number and
 * returns a boolean for success; inverse, solve and multiply return a new matrix, or null when the
 * shapes or elements allow no result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

//Задания калькулятора через Matrix, как их вызывает MatrixCalc
public class MatrixTest
{
	//ноль в левом верхнем углу: исключение Гаусса должно менять строки местами
	private static final String[][] A = {{"0", "2", "1"}, {"3", "0", "1"}, {"1", "0", "0"}};

	private static Matrix matrix(String[][] rows) //заполнение по элементам, как в readMatrix
	{
		// Takes the column count from the first row, so rows must hold at least one row and all
		// rows must be that length.
		Matrix m = new Matrix(rows.length, rows[0].length);
		for(int i = 0; i < rows.length; i++)
			for(int j = 0; j < rows[0].length; j++)
				m.setElement(rows[i][j], i, j);
		return m;
	}
	private static double value(ral.a r)
	{
		return Double.parseDouble(r.toString());
	}
	private static void assertMatrix(double[][] expected, Matrix m)
	{
		assertEquals(expected.length, m.getRows());
		assertEquals(expected[0].length, m.getCols());
		for(int i = 0; i < expected.length; i++)
			for(int j = 0; j < expected[0].length; j++)
				assertEquals(expected[i][j], value(m.getElement(i, j)), 1e-9);
	}
	@Test
	public void determinant()
	{
		ral.a det = new ral.a();
		assertEquals(true, matrix(A).determinant(det));
		// Expanding along the first row of A gives 0 - 2·(0 - 1) + 1·(0 - 0) = 2.
		assertEquals(2, value(det), 1e-9);
	}
	@Test
	public void inverse()
	{
		assertMatrix(new double[][] {{0, 0, 1}, {0.5, -0.5, 1.5}, {0, 1, -3}}, matrix(A).inverse());
	}
	@Test
	public void solve()
	{
		// A·(1,1,1) gives row sums 3, 4 and 1, matching the right-hand column.
		assertMatrix(new double[][] {{1}, {1}, {1}}, matrix(A).solve(matrix(new String[][] {{"3"}, {"4"}, {"1"}})));
	}
	@Test
	public void multiply()
	{
		Matrix product = matrix(new String[][] {{"1", "2", "3"}, {"4", "5", "6"}}).multiply(matrix(new String[][] {{"1"}, {"0"}, {"2"}}));
		// Row by column, 1·1 + 2·0 + 3·2 = 7 and 4·1 + 5·0 + 6·2 = 16.
		assertMatrix(new double[][] {{7}, {16}}, product);
	}
	@Test
	public void nonSquareHasNoDeterminantNorInverse()
	{
		Matrix m = matrix(new String[][] {{"1", "2", "3"}, {"4", "5", "6"}});
		assertFalse(m.determinant(new ral.a()));
		assertNull(m.inverse());
	}
	@Test
	public void singularHasNoInverseAndZeroDeterminant()
	{
		Matrix m = matrix(new String[][] {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}});
		assertNull(m.inverse());
		// Starting det at 1 shows that determinant wrote the zero rather than leaving the initial
		// value.
		ral.a det = new ral.a(1);
		m.determinant(det);
		assertEquals(0, value(det), 1e-9);
	}
	@Test
	public void shapesThatDoNotFitHaveNoProductNorSolution()
	{
		// a is 2×2 but b has 3 rows, so the product and the system are both impossible.
		Matrix a = matrix(new String[][] {{"2", "1"}, {"1", "3"}}), b = matrix(new String[][] {{"1"}, {"2"}, {"3"}});
		assertNull(a.multiply(b));
		assertNull(a.solve(b));
	}
	@Test
	public void emptyElementGivesNoInverse()
	{
		assertNull(matrix(new String[][] {{"1", ""}, {"0", "1"}}).inverse());
	}
}
