/*
 * Заглушка (stand-in) для внешнего класса чисел ral.a: самой библиотеки нет ни в одном реестре.
 * Только члены, которые вызывают MatrixCalc, Matrix и GaussSolver; арифметика передаётся типу double.
 * Объект - регистр: операции меняют сам объект и ничего не возвращают, если не отвечают на вопрос.
 */
package ral;

public final class a
{
	private double v;
	public a() { v = 0; }
	public a(int i) { a(i); }
	public a(String s) { a(s); }
	public a(a r) { a(r); }
	public void a(int i) { v = i; }
	public void a(a r) { v = r.v; }
	public void a(String s) //строка, не являющаяся числом, даёт NaN
	{
		try { v = Double.parseDouble(s); }
		catch(NumberFormatException e) { v = Double.NaN; }
	}
	public boolean a() { return Double.isNaN(v); }
	public boolean b() { return Double.isInfinite(v); }
	public boolean b(a r) { return v < r.v; }
	public boolean c(a r) { return v > r.v; }
	public void c() { v = Math.abs(v); }
	public void d() { v = -v; }
	public void d(a r) { v += r.v; }
	public void e(a r) { v -= r.v; }
	public void f(a r) { v *= r.v; }
	public void g(a r) { v /= r.v; }
	public String toString() { return Double.toString(v); }
}
