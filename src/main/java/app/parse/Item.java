package app.parse;

/**
 * A parse-time tree: a RuleNode, a TerminalLeaf, or a MergedLeaf inside ChartParser.
 */
public interface Item {
}
