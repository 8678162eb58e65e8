// Stand-in for the chat panel of the separate messenger module, which is not part of this project.
package JAMMessenger.Browser;

/**
 * Chat panel type, only declared by JAMLibKernel.
 */
public class JAMChatPanel {
}
