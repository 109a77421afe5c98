/*
 * Builds a word-to-pages index from a PDF's text and writes it as a sorted text file. buildIndex
 * opens the document with ICEpdf and splits the text of at most the first ten pages on whitespace.
 * It lowercases each extracted word, drops words found in the caller's skip list, and records each
 * page once per word in a map. writeIndex sorts the keys and compresses each page list into
 * ranges. writeIndexFile then shifts the numbers by the page offset and writes one line per word.
 * The output path and page offset are static, shared by every instance, and must be set before
 * buildIndex runs.
 */
package pelrenix.index;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.icepdf.core.pobjects.Document;

import pelrenix.ui.ExFrame;

public final class IndexBuilder {
    /**
     * Read only by writeIndexFile. CreateIndexListener sets it to the PDF path with its last four
     * characters replaced by ".txt".
     */
    private static String outputPath="";
    /**
     * Subtracted from every page number written. With an offset of 2, PDF page 3 is written as 1.
     */
    private static int pageOffset=0;
     private static Logger logger = Logger.getLogger(ExFrame.class.getName());

    public IndexBuilder() {

    }
    public static void setOutputPath(String path) {

        outputPath=path;
    }
    public static void setPageOffset(int offset) {
        pageOffset=offset;
    }
    /**
     * Errors are printed, not rethrown, and the document is disposed either way. Skip-list entries
     * are compared against lowercased words, so they must be lowercase to take effect.
     */
    public final void buildIndex(String pdfFilePath, List skipWordsList) {
        //open the PDF file
        Document document = new Document();
        try {
            document.setFile(pdfFilePath);
            int n = document.getNumberOfPages();
            // A 25-page PDF is indexed from page 1 to page 10 only.
            if(n>10) n=10;
            System.out.println("Reading total #of pages: " + n);

            // Values are Integer lists in ascending order, because pages are visited in order and
            // each number is added at most once.
            Map indexMap = new HashMap(); //holds whole index of pages!
            String wordRegex = "\\w*";   //matches single word
            String leadingWordRegex = "^\\W*(\\w*)"; //matches a word following leading non-word chars
            // find() returns the token's first run of word characters, or the empty string when
            // the token starts with a non-word character. "don't" gives "don", while "(word" gives
            // "" and is left to the second pattern.
            Pattern wordPattern = Pattern.compile(wordRegex);
            // The caret anchors at the token start, so group 1 is the first word after any leading
            // punctuation: "(word" gives "word".
            Pattern leadingWordPattern = Pattern.compile(leadingWordRegex, Pattern.MULTILINE);
					for (int i = 0; i < n; i++) {      //for every page in pdf...

					    List pageContent = document.getPageText(i).getPageLines();
					    int m = pageContent.size();
					    int page = i + 1; //actual (real world) page #
					    
					    for (int j = 0; j < m; j++) {  //once per line in page...
					        // Every pass of this loop tokenizes the whole page text again, so a
					        // page yields the same tokens m times. The page checks below keep one
					        // entry per word and page.
					        String elem = document.getPageText(i).toString();  //get whole text of page

					        StringTokenizer st = new StringTokenizer(elem);
					        try{
					            while (st.hasMoreElements()) {    //for every word in page text...

					                String token = st.nextToken();
					                Matcher wordMatcher = wordPattern.matcher(token);
					                Matcher leadingWordMatcher = leadingWordPattern.matcher(token);
					                if (wordMatcher.find() && !wordMatcher.group(0).equals("")) {
					                    final String wordStr = wordMatcher.group(0);
					                    if(wordStr.equals("place")) {
					                    	System.out.println();
					                    }
					                    // The continue moves on to the next token, so a skipped
					                    // word also bypasses the leading-word step below.
					                    if (skipWordsList.contains(wordStr.toLowerCase())) {
					                        //Skip this word because it matches one from skipList
					                        continue;
					                    }
					                    List pages = (List) indexMap.get(wordStr.toLowerCase());
					                    if (pages != null) {   //this is already indexed entry...

					                    	//append new page number to existing:
					                    	if(!pages.contains(page)) {  /*if not already indexed on this page*/
					                    		pages.add(page);
										}

					                    } else if (!indexMap.containsKey(wordStr.toLowerCase())) {
					                        pages = new ArrayList();
					                        pages.add(page);
					                        //append new Map entry using this new List
					                        indexMap.put(wordStr.toLowerCase(), pages);
					                    }
					                }

					                // Runs for the same token as the step above. For "hello," both
					                // steps yield "hello", and the page check keeps a single
					                // entry.
					                if (leadingWordMatcher.find() && !leadingWordMatcher.group(1).equals("")) {
					                    String leadingWord = leadingWordMatcher.group(1);
					                    if (skipWordsList.contains(leadingWord.toLowerCase())) {
					                        //skip this word because it matches one from skipList
					                        continue;
					                    }
					                    List pages = (List) indexMap.get(leadingWord.toLowerCase());
					                    if (pages != null) {

					                    		if(!pages.contains(page)) {  /*if not already indexed on this page*/
													pages.add(page);
					                    		}

					                    } else if (!indexMap.containsKey(leadingWord.toLowerCase())) {
					                        pages = new ArrayList();
					                        pages.add(page);
					                        indexMap.put(leadingWord.toLowerCase(), pages);
					                    }
					                    continue;
					                }
					            }
					        }
					        catch(NoSuchElementException expected) {
					        }

					    }
					    System.err.print(".");
					    logger.fine("Done reading content page #: "+i);
					}
        			System.err.print("\nDone reading all "+n+" pages.");
        		
        			writeIndex((pdfFilePath.substring(pdfFilePath.lastIndexOf(File.separator),pdfFilePath.lastIndexOf("."))), indexMap);
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	
        	document.dispose();
        	
            
        }
        
    }

    /**
     * Sorts the keys and pairs each word with its formatted ranges as a two-element String array.
     * It logs each pair at FINE level and hands the list to writeIndexFile, printing any
     * exception.
     */
    private void writeIndex(String filename, Map map) {

        Set set = map.keySet();
        String[] allKeys = new String[set.size()];
        set.toArray(allKeys);
//sort keys:
        Arrays.sort(allKeys, new StringKeyComparator(this));

//loop through sorted Keys:
        List indexList = new ArrayList();
        int keyCount = allKeys.length;
        for (int k = 0; k < keyCount; k++) {
            String word = allKeys[k];
            List pages = (List) map.get(word);

            //convert to proper array:
            Integer pageArray[] = new Integer[pages.size()];
            pages.toArray(pageArray);
            logger.fine(word + "\t: " + formatPageRanges(pageArray));
            indexList.add(new String[]{
                word, formatPageRanges(pageArray)
            });
        }

        try {

        	writeIndexFile(indexList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tracks the previous number and appends a dash when the next one is consecutive:
     * [1,2,3,5,7,8] gives "1-3,5,7-8". The array is never empty here, because each page list is
     * created holding one page.
     */
    private static String formatPageRanges(Integer list[]) {
        StringBuffer sb = new StringBuffer("");
        int current = list[0].intValue();
        sb.append(list[0]);
        for (int i = 1; i < list.length; i++) {
            int next = list[i].intValue();
            if (next == current + 1) { //we in range...
                if (!sb.toString().endsWith("-")) {
                    sb.append("-");
                }
            } else { //end of range

                // The buffer ends with the previous number only if that number stood alone. After
                // a run it ends with a dash, so the run's last page is appended before the comma.
                if (!sb.toString().endsWith(current + "")) {   //only if not a single page in range
                    sb.append(current + ",");
                } else {
                    sb.append(",");
                }
                sb.append(next + "");
            }
            current = next;
        }

        // Closes a run still open at the end, turning "7-" into "7-8".
        if (!sb.toString().endsWith(current + "")) {   //only if not a single page in range
            sb.append(current + "");
        }
        return sb.toString();
    }

    /**
     * Re-parses each range string, subtracts pageOffset from every number and writes
     * "word:<tab>ranges" lines to outputPath, replacing any existing file. With offset 2, "3-5,8"
     * is written as "1-3,6".
     */
    private static File writeIndexFile(List list) {
        FileOutputStream outputFile = null;
        File f = null;
        try {
            f = new File(outputPath);
            outputFile = new FileOutputStream(f);
            PrintStream out = new PrintStream(outputFile);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String entry[] = (String[]) list.get(i);
                if (entry[0].length() != 1) {   //omit single-character entries
                    String pages = "";
                    String ranges[] = entry[1].split(",");
                    // The last range is handled after the loop, so the line gets no trailing
                    // comma.
                    for (int j = 0; j < ranges.length - 1; j++) {
                        String pagesInRange[];
                        if ((pagesInRange = ranges[j].split("-")).length > 1) {
                            pages += Integer.parseInt(pagesInRange[0]) - pageOffset + "-" + (Integer.parseInt(pagesInRange[1]) - pageOffset) + ",";
                        } else {
                            pages += Integer.parseInt(pagesInRange[0]) - pageOffset + ",";
                        }
                    }

                    String pagesInRange[];
                    if ((pagesInRange = ranges[ranges.length - 1].split("-")).length > 1) {
                        pages += Integer.parseInt(pagesInRange[0]) - pageOffset + "-" + (Integer.parseInt(pagesInRange[1]) - pageOffset);
                    } else {
                        pages += Integer.parseInt(pagesInRange[0]) - pageOffset;
                    }
                    
                   
                    out.print(entry[0] + ":\t" + pages);
                    out.append(System.getProperty("line.separator"));
                }
            }

            
            out.close();
            logger.info("Done writing Index file:"+f.getCanonicalPath());
        } catch (IOException ex) {
            // Reached when the output path cannot be opened; nothing is written, but the File is
            // still returned.
            System.err.println("Couldn't write create temporary file. Exception occured: " + ex.getMessage());
        }

        finally {
            try {
                outputFile.close();
            } catch (Exception e1) {
                System.err.println("Couldn't close output stream. Exception occured: " + e1.getMessage());
            }
        }
        return f;
    }
}
