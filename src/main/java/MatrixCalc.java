/*
 * Runs a MIDP phone calculator for matrices A and B of up to 3 by 3. Control goes from the menu
 * list to the size form, then to a matrix form of text fields entered column by column. OK turns
 * those fields into matrixA or matrixB, depending on which menu item is still selected. The
 * determinant, inverse, solution and product items check that the needed matrices exist, call
 * Matrix, and show the outcome column by column on the shared result form, with numbers shortened
 * by trim_dec.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MatrixCalc extends MIDlet implements CommandListener
{
	private Command exitCommand = new Command("Выход",Command.EXIT,0);
	private Command selectCommand = new Command("Выбор",Command.OK,0);
	private Command menuCommand = new Command("Меню",Command.BACK,0);
	private Command nextCommand = new Command("Далее",Command.OK,0);
	private Command okCommand = new Command("OK",Command.OK,0);
	private List menuList;
	private Display display;
	private Matrix matrixA, matrixB;
	private Form sizeForm = new Form("Размеры"), matrixForm = new Form("Матрица"), 
		resultForm = new Form("Результат"); 
	private TextField rowsField = new TextField(null,null,1,TextField.NUMERIC);
	private TextField colsField = new TextField(null,null,1,TextField.NUMERIC);
	private TextField elementFields[][];
	private int rowsCount, colsCount;
	private int dec_size = 4; //количество десятичных знаков на вывод
	private int res_field_size = 8; //максимальная ширина текстового поля на форме вывода результата 

	public MatrixCalc()
	{
		display = Display.getDisplay(this);
	}
	/**
	 * Builds the fixed forms and the menu and registers this object as the listener for all of
	 * them, so every command arrives in commandAction.
	 */
	public final void startApp()
	{
		sizeForm.setCommandListener(this);
		matrixForm.setCommandListener(this);
		resultForm.setCommandListener(this);
		//sizeForm
		sizeForm.addCommand(menuCommand);
		sizeForm.addCommand(nextCommand);
		sizeForm.append("Число строк:\n");
		sizeForm.append(rowsField);
		sizeForm.append("Число столбцов:\n");
		sizeForm.append(colsField);
		//matrixForm
		matrixForm.addCommand(okCommand);
		//resultForm
		resultForm.addCommand(menuCommand);
		//menuList
		String[] items = {"A := ...", "B := ...", "det(A) = ...", "A^(-1) = ...", "A * X = B; X = ...", "A * B = ...", "О программе"};
		// IMPLICIT makes a selection fire List.SELECT_COMMAND, which commandAction handles the
		// same way as selectCommand.
		menuList = new List("Меню", Choice.IMPLICIT, items, null);
		menuList.addCommand(exitCommand);
		menuList.addCommand(selectCommand);
		menuList.setCommandListener(this);
		
		display.setCurrent(menuList);
	}
	public final void pauseApp()
	{

	}
	public final void destroyApp(boolean unconditional)
	{

	}
	/**
	 * Cuts a number's text to dec_size digits after the point without rounding: with 4,
	 * "3.1415926" has its point at index 1, j is 6 and "3.1415" is returned, while "2.5" gives j
	 * 5, beyond its length, and stays unchanged. Text with an exponent is returned whole so the
	 * exponent is never cut off.
	 */
	private String trim_dec(String s)
	{
		for(int i = 0; i < s.length(); i++)
			if(s.charAt(i) == 'E' || s.charAt(i) == 'e') return s; //экспоненциальная запись не обрезается
		for(int i = 0; i < s.length(); i++)
			if(s.charAt(i) == '.')
			{
				int j = i + dec_size + 1;
				if(j > s.length()) return s;
				return s.substring(0, j);
			}
		return s;
	}
	/**
	 * Reads digits from the right, adding each multiplied by a growing power of ten. The sign is
	 * applied only when the first character is '-': for "-12", 2 and then 12 accumulate, the '-'
	 * sets d to 10 and the result becomes -12. Any other character gives Integer.MAX_VALUE and an
	 * empty string gives 0, and both then fail the 1 to 3 range check in createMatrixForm.
	 */
	private static int parseInt(String s)
	{
		int d = 0, mult = 1, result = 0;
		for(int j = s.length()-1; j >= 0; j--)
			{
			switch(s.charAt(j))
				{
				case '-': d = 10; break;
				case '0': d = 0; break;
				case '1': d = 1; break;
				case '2': d = 2; break;
				case '3': d = 3; break;
				case '4': d = 4; break;
				case '5': d = 5; break;
				case '6': d = 6; break;
				case '7': d = 7; break;
				case '8': d = 8; break;
				case '9': d = 9; break;
				default: return Integer.MAX_VALUE;
				}
			if(d != 10)	{result += mult*d; mult *= 10;}
			}
		if(d == 10) result = -result;
		return result;
	}
	/**
	 * Shows a warning and returns false when the matrix has not been assigned yet; the alert then
	 * stays on screen instead of a result.
	 */
	private boolean checkMatrix(Matrix mtx)
	{
		if(mtx == null)
		{
			Alert alert = new Alert("Сообщение", "Не задана матрица", null, AlertType.WARNING);
			display.setCurrent(alert);
			return false;
		}
		else return true;
	}
	private boolean checkMatrices(Matrix mtxA, Matrix mtxB)
	{
		if(checkMatrix(mtxA) == false) return false;
		else if(checkMatrix(mtxB) == false) return false;
		else return true;
	}
	/**
	 * Handles the commands of every screen in one place. The OK branch relies on menuList keeping
	 * its selected index while the size and matrix forms are shown.
	 */
	public final void commandAction(Command c, Displayable d)
	{
		if(c == exitCommand)
			notifyDestroyed();
		// Maps the menu's own OK command to the list's select command so both go through the same
		// branch.
		if(c == selectCommand) c = List.SELECT_COMMAND;
		if(c == List.SELECT_COMMAND)
		{
			if(menuList.getSelectedIndex() == 0 || menuList.getSelectedIndex() == 1) //assignA or assignB
				showSizeForm();
			if(menuList.getSelectedIndex() == 2)
				if(checkMatrix(matrixA)) showDeterminant(matrixA);
			if(menuList.getSelectedIndex() == 3)
				if(checkMatrix(matrixA)) showInverse(matrixA);
			if(menuList.getSelectedIndex() == 4)
				if(checkMatrices(matrixA, matrixB)) showSolution(matrixA, matrixB);
			if(menuList.getSelectedIndex() == 5)
				if(checkMatrices(matrixA, matrixB)) showProduct(matrixA, matrixB);
			if(menuList.getSelectedIndex() == 6) showAbout();
		}
		if(c == nextCommand)
			createMatrixForm();
		if(c == menuCommand)
			display.setCurrent(menuList);
		if(c == okCommand)
		{
			// Only items 0 and 1 open the size form, so no other index reaches the matrix form's
			// OK.
			if(menuList.getSelectedIndex() == 0) //assignA
				matrixA = readMatrix();
			if(menuList.getSelectedIndex() == 1) //assignB
				matrixB = readMatrix();
		}
	}
	private void showAbout()
	{
		Form aboutForm = new Form("О программе");
		aboutForm.append("Matrix Calculator v1.1\n");
		aboutForm.append("(c) 2005 by Example Author\n\n");
		aboutForm.append("Web: http://matrixcalc.example\n");
		aboutForm.append("E-mail: author@matrixcalc.example\n\n");
		aboutForm.append("Оставьте свой отзыв на http://forum.example/matrixcalc\n\n");
		aboutForm.append("Установка и использование программы означает, что вы согласны с условиями, изложенными в пользовательском договоре.");
		aboutForm.addCommand(menuCommand);
		aboutForm.setCommandListener(this);
		display.setCurrent(aboutForm);
	}
	private void showSizeForm()
	{
		display.setCurrent(sizeForm);
	}
	/**
	 * A false return from Matrix.determinant means rows differ from cols; otherwise the value is
	 * shown in an uneditable field at least res_field_size characters wide.
	 */
	private void showDeterminant(Matrix M)
	{
		resultForm.deleteAll();
		ral.a detM = new ral.a();
		if(M.determinant(detM) == false)
		{
			resultForm.append("Определитель не существует");
		}
		else
		{
			resultForm.append("Определитель равен:\n");
			String s = trim_dec(detM.toString());
			TextField tf = new TextField("", s, Math.max(s.length(), res_field_size), TextField.UNEDITABLE);
			resultForm.append(tf);
		}
		display.setCurrent(resultForm);
	}
	/**
	 * Accepts only a single-column B, then gets X from A.solve; a null from inversion or
	 * multiplication is reported as no solution.
	 */
	private void showSolution(Matrix A, Matrix B)
	{
		resultForm.deleteAll();
		if(B.getCols() != 1)
		{
			resultForm.append("Количество столбцов B должно быть равным 1");
		}
		else
		{
			Matrix solutionMatrix;
			if((solutionMatrix = A.solve(B)) != null)
			{
				resultForm.append("Матрица решений по столбцам:\n");
				showMatrix(solutionMatrix);
			}
			else resultForm.append("Решения не существует");
		}
		display.setCurrent(resultForm);
	}
	private void showProduct(Matrix A, Matrix B)
	{
		resultForm.deleteAll();
		Matrix product;
		if((product = A.multiply(B)) != null)
		{
			resultForm.append("Произведение равно:\n");
			showMatrix(product);
		}
		else
		{
			resultForm.append("Произведение не существует");
		}
		display.setCurrent(resultForm);
	}
	private void showInverse(Matrix M)
	{
		resultForm.deleteAll();
		Matrix invertedMatrix;
		if((invertedMatrix = M.inverse()) != null)
		{
			resultForm.append("Обратная матрица по столбцам:\n");
			showMatrix(invertedMatrix);
		}
		else resultForm.append("Обратная матрица не существует");
		display.setCurrent(resultForm);
	}
	/**
	 * Parses the size fields again and reads elementFields, so it depends on those fields being
	 * unchanged since createMatrixForm built the grid, where the sizes already passed the 1 to 3
	 * check. Returns to the menu after filling the new Matrix.
	 */
	private Matrix readMatrix()
	{
		rowsCount = parseInt(rowsField.getString());
		colsCount = parseInt(colsField.getString());
		Matrix result = new Matrix(rowsCount, colsCount);
		for(int i = 0; i < rowsCount; i++)
			for(int j = 0; j < colsCount; j++)
				result.setElement(elementFields[i][j].getString(), i, j);
		display.setCurrent(menuList);
		return result;
	}
	/**
	 * Rejects sizes outside 1 to 3 with an alert, which keeps every matrix within the part of the
	 * storage that GaussSolver fills. Fields are appended column by column, while elementFields
	 * stays indexed by row and then column.
	 */
	private void createMatrixForm()
	{
		rowsCount = parseInt(rowsField.getString());
		colsCount = parseInt(colsField.getString());
		if((rowsCount < 1) || (rowsCount > 3) ||(colsCount < 1) || (colsCount > 3))
		{
			Alert alert = new Alert("Сообщение", "Число строк и столбцов матрицы должно быть от 1 до 3", null, AlertType.ERROR);
			display.setCurrent(alert);
			return;
		}
		matrixForm.deleteAll();
		matrixForm.append("Элементы матрицы по столбцам:\n");
		elementFields = new TextField[rowsCount][colsCount];
		for(int j = 0; j < colsCount; j++)
		{
			matrixForm.append("Столбец "+(j+1)+":\n");
			for(int i = 0; i < rowsCount; i++)
			{
				// Each field accepts up to 8 characters of decimal input, and its text is handed
				// unchanged to Matrix.setElement.
				elementFields[i][j] = new TextField(null,null,8,TextField.DECIMAL);
				matrixForm.append(elementFields[i][j]);
			}
		}
		display.setCurrent(matrixForm);
	}
	/**
	 * Appends one labelled block per column holding that column's entries as uneditable fields,
	 * which is why every result reads column by column.
	 */
	private void showMatrix(Matrix M)
	{
		for(int j = 0; j < M.getCols(); j++)
		{
			resultForm.append("Столбец "+(j+1)+":\n");
			for(int i = 0; i < M.getRows(); i++)
			{
				String s = trim_dec(M.getElement(i, j).toString());
				TextField tf = new TextField(null, s, Math.max(s.length(), res_field_size), TextField.UNEDITABLE);
				resultForm.append(tf);
			}
		}
	}
}
