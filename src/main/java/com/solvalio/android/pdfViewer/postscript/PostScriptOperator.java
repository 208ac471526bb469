/*
 * Maps PostScript calculator operator names to operator objects and defines the stack contract
 * they share. A caller looks up a token with getOperator and calls execute on the shared operand
 * stack, where an operator pops its arguments and pushes its results; duplicate gives operators a
 * way to copy the boxed numbers and booleans kept on that stack.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Hashtable;
import java.util.Stack;

public abstract class PostScriptOperator {
	public final static String OP_ABS = "abs";
	public final static String OP_ADD = "add";
	public final static String OP_ATAN = "atan";
	public final static String OP_COS = "cos";
	public final static String OP_CEILING = "ceiling";
	public final static String OP_CVI = "cvi";
	public final static String OP_CVR = "cvr";
	public final static String OP_DIV = "div";
	public final static String OP_DUP = "dup";
	public final static String OP_EXCH = "exch";
	public final static String OP_EXP = "exp";
	public final static String OP_FLOOR = "floor";
	public final static String OP_IDIV = "idiv";
	public final static String OP_LN = "ln";
	public final static String OP_LOG = "log";
	public final static String OP_MOD = "mod";
	public final static String OP_MUL = "mul";
	public final static String OP_NEG = "neg";
	public final static String OP_ROUND = "round";
	public final static String OP_SIN = "sin";
	public final static String OP_SQRT = "sqrt";
	public final static String OP_SUB = "sub";
	public final static String OP_TRUNCATE = "truncate";
	public final static String OP_INDEX = "index";
	public final static String OP_ROLL = "roll";
	public final static String OP_POP = "pop";
	public final static String OP_COPY = "copy";
	public final static String OP_GT = "gt";
	public final static String OP_GE = "ge";
	public final static String OP_LT = "lt";
	public final static String OP_LE = "le";
	public final static String OP_IF = "if";
	public final static String OP_IFELSE = "ifelse";
	/**
	 * The brace tokens have name constants but no entry in OPERATORS, so getOperator returns null
	 * for them.
	 */
	public final static String OP_OPEN_BRACE = "{";
	public final static String OP_CLOSE_BRACE = "}";
	
	/**
	 * Holds one instance per name, created once in the static block below and handed out on every
	 * lookup, so any state an operator kept in fields would be shared across all uses.
	 */
	private static Hashtable OPERATORS = new Hashtable();
	static {
		OPERATORS.put(OP_ABS, new AbsOperator());
		OPERATORS.put(OP_ADD, new AddOperator());
		OPERATORS.put(OP_ATAN, new AtanOperator());
		OPERATORS.put(OP_COS, new CosOperator());
		OPERATORS.put(OP_CEILING, new CeilingOperator());
		OPERATORS.put(OP_CVI, new CviOperator());
		OPERATORS.put(OP_CVR, new CvrOperator());
		OPERATORS.put(OP_DIV, new DivOperator());
		OPERATORS.put(OP_DUP, new DupOperator());
		OPERATORS.put(OP_EXCH, new ExchOperator());
		OPERATORS.put(OP_EXP, new ExpOperator());
		OPERATORS.put(OP_FLOOR, new FloorOperator());
		OPERATORS.put(OP_IDIV, new IdivOperator());
		OPERATORS.put(OP_LN, new LnOperator());
		OPERATORS.put(OP_LOG, new LogOperator());
		OPERATORS.put(OP_MOD, new ModOperator());
		OPERATORS.put(OP_MUL, new MulOperator());
		OPERATORS.put(OP_NEG, new NegOperator());
		OPERATORS.put(OP_ROUND, new RoundOperator());
		OPERATORS.put(OP_SIN, new SinOperator());
		OPERATORS.put(OP_SQRT, new SqrtOperator());
		OPERATORS.put(OP_SUB, new SubOperator());
		OPERATORS.put(OP_TRUNCATE, new TruncateOperator());
		OPERATORS.put(OP_INDEX, new IndexOperator());
		OPERATORS.put(OP_ROLL, new RollOperator());
		OPERATORS.put(OP_POP, new PopOperator());
		OPERATORS.put(OP_COPY, new CopyOperator());
		OPERATORS.put(OP_GT, new GtOperator());
		OPERATORS.put(OP_GE, new GeOperator());
		OPERATORS.put(OP_LT, new LtOperator());
		OPERATORS.put(OP_LE, new LeOperator());
		OPERATORS.put(OP_IF, new IfOperator());
		OPERATORS.put(OP_IFELSE, new IfelseOperator());
	}
	
	/**
	 * Returns the registered instance for an exact, case-sensitive name, or null for any token
	 * without an entry, such as a number or a brace.
	 */
	public static PostScriptOperator getOperator (String operand) {
		return (PostScriptOperator) OPERATORS.get(operand);
	}
	
	/**
	 * Operates on the given stack in place, reading its arguments from the top.
	 */
	public abstract void execute (Stack operands) throws PDFException;
	
	/**
	 * Copies an Integer, Double or Boolean into a new boxed object of the same type and value, so
	 * CopyOperator pushes separate objects rather than the same reference twice.
	 */
	public Object duplicate(Object operand) throws PDFException {
		if (operand instanceof Integer) {
			int i = ((Integer) operand).intValue();
			return new Integer(i);
		} else if (operand instanceof Double) { 
			double d = ((Double) operand).doubleValue();
			return new Double(d);
		} else if (operand instanceof Boolean) { 
			boolean b = ((Boolean) operand).booleanValue();
			return new Boolean(b);
		}
			
		// Any other operand, including null or another Number type such as Float or Long, ends
		// here.
		throw new PDFException("Unable to duplicate PS operand: " + operand);

	}
}
